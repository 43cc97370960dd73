/*
 * Loads the building description from a JSON file bundled in the app's assets and returns it as a
 * BuildingInfo.
 */
package com.dalvorix.ginzasix.ui.map.building;

import android.content.Context;

import com.galtanor.slutilities.buildinginfo.BuildingInfo;
import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLJsonProcessingException;
import com.dalvorix.ginzasix.R;

import java.io.IOException;
import java.io.InputStream;

public class BuildingInfoLoader {

    protected Context context;

    private BuildingInfo buildingInfo;

    public BuildingInfoLoader(Context context, String systemID, String systemPin) {
        this.context = context;
    }

    public BuildingInfo loadBuildingInfo() {

        try {
            InputStream buildingFile = this.context.getAssets().open("senion_building_info.json");
            this.buildingInfo = new BuildingInfo(buildingFile);

        } catch (SLJsonProcessingException e) {
            // On each of the three failures the stack trace is printed and the method falls
            // through to return the field unchanged, which is null on a fresh loader.
            e.printStackTrace();
            context.getString(R.string.building_info_error_parse);
        } catch (IOException e) {
            e.printStackTrace();
            context.getString(R.string.building_info_error_missing);
        } catch (SLIncompatibleVersionException e) {
            e.printStackTrace();
            context.getString(R.string.building_info_error_invalid);
        }

        return this.buildingInfo;
    }

}
