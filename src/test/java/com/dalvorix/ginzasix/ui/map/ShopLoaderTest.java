/*
 * Tests ShopLoader with shops fetched from a StandInServer through WordPressClient. setUp points
 * ServerUrls at the server and initialises Realm and AppPreferences before building the loader,
 * because the test then expects parsing to store shops in Realm and a load time in the
 * preferences. tearDown restores the default server URL, since ServerUrls is static and shared
 * with later tests. The first test joins the fetched directory with the location asset and checks
 * the groupings and the cache; the second checks that a join also needs the floor to match.
 */
package com.dalvorix.ginzasix.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalvorix.ginzasix.api.WordPressClient;
import com.dalvorix.ginzasix.config.ServerUrls;
import com.dalvorix.ginzasix.model.ShopInfo;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.response.Shop;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.stubserver.StandInServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The map's shop data: the shop directory's shops placed by the bundled asset, cached in Realm and
 * grouped by location, floor and zoom band.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopLoaderTest {

    private StandInServer server;
    private ShopLoader loader;

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed, and the server's actual address is then taken from url().
        server = StandInServer.start(0);
        ServerUrls.useServer(server.url());
        Application app = RuntimeEnvironment.getApplication();
        RealmManager.initRealm(app);
        AppPreferences.init(app);
        loader = new ShopLoader(app);
    }

    @After
    public void tearDown() {
        server.stop();
        // ServerUrls is static, so leaving it on this run's server would point later tests at a
        // stopped one.
        ServerUrls.useServer(ServerUrls.DEFAULT_SERVER_URL);
    }

    @Test
    public void directoryShopsArePlacedCachedAndGrouped() {
        // Page by page until an empty page, as the map does.
        List<Shop> fetched = new ArrayList<>();
        // The loop has no other exit: it ends only when a page parses to an empty list.
        for (int page = 1; ; page++) {
            // blockingFirst waits for the request's first emission, so each page is fetched
            // synchronously.
            List<Shop> shops = WordPressClient.parsePosts(WordPressClient.getPosts(page).blockingFirst());
            if (shops.isEmpty()) break;
            fetched.addAll(shops);
        }
        // Taken before parsing so the stored load time can be checked as no older than this.
        long before = System.currentTimeMillis();

        // The asset gives each location's floor and position, and the fetched list supplies the
        // directory data joined onto them; the result maps location id to floor to shops.
        Map<String, Map<Floor, List<ShopInfo>>> byLocation = loader.parseShops(loader.readAsset("g6_shop.json"), fetched);

        // The first shop at that location on 1F, whose joined fields are expected to carry the
        // directory title and a URL ending in its shop page path.
        ShopInfo dior = byLocation.get("s-1f-01").get(Floor.F1).get(0);
        assertEquals("Dior", dior.getResponseThumbFileName());
        assertTrue(dior.getResponseFileName().endsWith("/shops/dior.html"));
        // For location IC the value checked is PoiCategory.Information's code.
        assertEquals(PoiCategory.Information.getCode(), byLocation.get("IC").get(Floor.F1).get(0).getResponseCount());
        // Filled by parseShops as a side effect: floor, then zoom band, then the shops grouped
        // into that band.
        Map<ZoomLevel, List<ShopInfo>> firstFloor = loader.getFloorShopMap().get(Floor.F1);
        // On 1F one shop falls in the large band and two in the small one.
        assertEquals(1, firstFloor.get(ZoomLevel.large).size());
        assertEquals(2, firstFloor.get(ZoomLevel.small).size());

        // The joined list is the cache of the next 24 hours.
        assertTrue(AppPreferences.getInstance().getShopDataLoadedTime() >= before);
        // A new ShopLoader that reads back from Realm shows that the join was stored, not only
        // held in the first loader.
        Map<String, Map<Floor, List<ShopInfo>>> cached = new ShopLoader(RuntimeEnvironment.getApplication())
                .groupShops(RealmManager.getDevices());
        // The cache yields the same location keys as the fresh parse.
        assertEquals(byLocation.keySet(), cached.keySet());
        assertEquals("Kanze Noh Theatre", cached.get("NT").get(Floor.B3).get(0).getResponseThumbFileName());
    }

    @Test
    public void aDirectoryEntryOnAnotherFloorIsNotJoined() {
        // Built from an inline list through Gson instead of the server, so exactly one directory
        // entry exists: location IC on 1F.
        List<Shop> fetched = WordPressClient.parsePosts(new Gson().fromJson(
                "[{\"shopTitle\":\"Information\",\"shopInfoExists\":true,\"type\":70,"
                        + "\"shopDescription\":{\"Floor\":\"1F\",\"locationid\":\"IC\"}}]", List.class));

        // Two asset entries share the id IC but sit on 1F and B1, so only the floor can tell them
        // apart for the join.
        Map<String, Map<Floor, List<ShopInfo>>> byLocation = loader.parseShops(
                "[{\"id\":\"IC\",\"floor\":\"1F\",\"lat\":35.6695,\"lon\":139.7641,\"minZoom\":\"small\"},"
                        + "{\"id\":\"IC\",\"floor\":\"B1\",\"lat\":35.6695,\"lon\":139.7641,\"minZoom\":\"small\"}]",
                fetched);

        assertTrue(byLocation.get("IC").get(Floor.F1).get(0).hasShopResponse());
        // The B1 entry stays unjoined even though its id matches.
        assertFalse(byLocation.get("IC").get(Floor.B1).get(0).hasShopResponse());
    }
}
