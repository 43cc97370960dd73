/*
 * Tests the parking status against a StandInServer. The server runs on a copied data folder whose
 * parking file is replaced so the lot is open and full. The first load shows the full status.
 * After the server's clock is moved back twenty minutes and update is tapped, the report is too
 * old and the status reads unknown.
 */
package com.dalvorix.ginzasix.ui.parking;

import static com.dalvorix.ginzasix.MemberScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dalvorix.ginzasix.MemberScreens;
import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.stubserver.StandInServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/**
 * The parking screen against the stand-in's lot: the status it reports, and unknown once the
 * report is more than ten minutes old.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheLotStatusAndUnknownWhenTheReportIsStale() throws Exception {
        // Copies the files of stubs/data into a temporary folder, so the parking file can be
        // overwritten without touching the shared data. The isFile filter skips subfolders.
        File data = folder.newFolder("data");
        for (File file : new File("stubs/data").listFiles(File::isFile)) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Open all day and every space taken.
        Files.write(new File(data, "parking.json").toPath(), ("{\"openingHour\": 0, \"closingHour\": 24, \"lots\": "
                + "[{\"id\": 1, \"parkingFileId\": 101, \"capacity\": 440, \"occupied\": 440, \"waitMinutesWhenFull\": 20}]}")
                .getBytes(StandardCharsets.UTF_8));
        // The server reads the folder only when started, so the parking override must be written
        // before startServer. openingHour 0 to closingHour 24 keeps the lot open at any time, and
        // 440 occupied of 440 makes it full.
        server = MemberScreens.startServer(data);

        ParkingActivity activity = Robolectric.buildActivity(ParkingActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.parking_status_description);
        // waitFor polls until the first load has set the full text.
        waitFor(() -> activity.getString(R.string.parking_status_full).equals(status.getText().toString()));

        // The stand-in's clock runs 20 minutes behind, so its next report is 20 minutes old.
        server.advanceTime(Duration.ofMinutes(-20));
        // Tapping update fetches a new report, stamped by the shifted clock.
        activity.findViewById(R.id.label_update).performClick();
        waitFor(() -> activity.getString(R.string.parking_status_unknown).equals(status.getText().toString()));
        // After the refresh the update label is back to its normal text.
        assertEquals(activity.getString(R.string.parking_update), ((TextView) activity.findViewById(R.id.label_update)).getText().toString());
    }
}
