/*
 * Two command-line entry points work on a radio map file given as the first argument. One has a
 * RadioMapBinarizer write a binary file from it. The other reads the building model and radio
 * entries back through two read paths and compares them. Both switch RuntimeOptions to mode 1 when
 * a second argument is present, and both exit with status 1 on any exception.
 */
package com.galtanor.slutilities.extra;

import com.galtanor.obfuscated.BuildingModel;
import com.galtanor.obfuscated.RadioEntries;
import com.galtanor.obfuscated.RadioMapBinarizer;
import com.galtanor.obfuscated.RuntimeOptions;

import java.io.File;

public class BinaryRadioMapCreator {

    public static class CreateBinaryFile {
        public static void main(String[] args) {
            try {
                // Only the argument count matters here; the second argument's value is never read.
                if (args.length > 1) {
                    RuntimeOptions.setMode(1);
                }
                // With no arguments this throws ArrayIndexOutOfBoundsException, which the catch
                // turns into a stack trace and exit code 1.
                String radioMapPath = args[0];

                RadioMapBinarizer binarization = new RadioMapBinarizer();
                File radioMapFile = new File(radioMapPath);
                binarization.createBinaryFile(radioMapFile);
            } catch (Exception e) {
                e.printStackTrace();

                // indicate that this program just ended with an error condition
                System.exit(1);
            }
        }
    }

    public static class TestBinaryRead {
        public static void main(String[] args) {
            try {
                if (args.length > 1) {
                    RuntimeOptions.setMode(1);
                }
                String radioMapPath = args[0];

                RadioMapBinarizer binarization = new RadioMapBinarizer();
                File radioMapFile = new File(radioMapPath);


                // Compares the one-argument overload with the overload given false;
                // RadioMapBinarizer decides what that flag selects.
                BuildingModel newBuildingModel = binarization.readBuildingModel(radioMapFile);
                BuildingModel oldBuildingModel = binarization.readBuildingModel(radioMapFile, false);
                RadioEntries newRadioEntries = binarization.readRadioEntries(radioMapFile);
                // The old radio entries come from the model read with false, not from a separate
                // read.
                RadioEntries oldRadioEntries = oldBuildingModel.getRadioMap().getRadioEntries();

                // SUCCESS needs both the models and the radio entries to be equal by their equals
                // methods; otherwise FAILED is printed and the process exits with 1.
                if (newBuildingModel.equals(oldBuildingModel) &&
                        newRadioEntries.equals(oldRadioEntries)) {
                    System.out.println("SUCCESS");
                } else {
                    System.out.println("FAILED");
                    System.exit(1);
                }
            } catch (Exception e) {
                e.printStackTrace();

                // indicate that this program just ended with an error condition
                System.exit(1);
            }
        }
    }
}
