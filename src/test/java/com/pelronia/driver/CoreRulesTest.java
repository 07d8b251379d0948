/*
 * Checks, under Robolectric, the shared rules the job tests depend on: how HttpUtil turns a value
 * object into request parameters, how SharedPreferencesUtil stores and reads typed values per file
 * name, how CSApplication's activity stack finishes entries, how the application's start sets
 * login state and restores city and location, DES decryption after Base64, and the password
 * digest. Before each test a user id and that user's token are written, so parameter building and
 * start see a logged-in user. After each test the static Constant fields and the activity stack
 * entry that the tests change are put back.
 */
package com.pelronia.driver;

import android.app.Activity;
import android.app.ExpandableListActivity;
import android.app.ListActivity;
import android.content.Context;

import com.google.gson.Gson;
import com.pelronia.driver.login.vo.LoginVo;
import com.pelronia.driver.my.dto.UserDto;
import com.pelronia.driver.utils.Base64;
import com.pelronia.driver.utils.DESUtil;
import com.pelronia.driver.utils.HttpUtil;
import com.pelronia.driver.utils.MD5Encrypt;
import com.pelronia.driver.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The core rules the jobs rest on: request parameters, stored preferences, the activity stack,
 * the login state at start, the config decryption and the password digest.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    private CSApplication app;
    /**
     * JUnit builds a new instance for each test, so these hold the static values as they were when
     * the test began, before any test body changes them.
     */
    private final String cityCode = Constant.CITY_CODE;
    private final double[] geo = Constant.GEO;
    /**
     * Kept in a field so that teardown can remove it from the static activity stack. It stays null
     * in tests that never build it.
     */
    private Activity plain;

    @Before
    public void setUp() {
        app = (CSApplication) RuntimeEnvironment.getApplication();
        // The "CarSharing" file holds the current user id. That user's own file is named "user_"
        // plus the id, and the token lives there, so this pair is what the token reads below
        // resolve through.
        SharedPreferencesUtil.write("CarSharing", "userId", "13800000000");
        SharedPreferencesUtil.write("user_13800000000", "userToken", "tok-1");
    }

    @After
    public void restoreStatics() { // they outlive the test in Robolectric's sandbox
        Constant.CITY_CODE = cityCode;
        Constant.GEO = geo;
        CSApplication.removeActivity(plain);
    }

    @Test
    public void requestParamsHoldSetFieldsAndBaseFieldsButNoNulls() {
        // The null argument leads to no smscode key, while the empty string still appears as
        // registrationId. The map therefore drops nulls but keeps empty strings.
        LoginVo vo = new LoginVo("13800000000", "hash", null, "Android-15", "", "LOGIN_BY_USERNAME_PWD", "0");
        Map<String, String> params = HttpUtil.convertVo2Params(vo);

        assertEquals("13800000000", params.get("loginName"));
        assertEquals("hash", params.get("passwd"));
        assertEquals("", params.get("registrationId"));
        assertEquals("LOGIN_BY_USERNAME_PWD", params.get("loginChannel"));
        assertFalse(params.containsKey("smscode"));
        // The value object already carries the token written in setUp. Clearing its field below
        // removes the key, which shows that the map takes the object's field rather than reading
        // the preferences again.
        assertEquals("tok-1", params.get("token"));
        assertEquals("1.0", params.get("appVersion")); // the manifest's versionName and versionCode
        assertEquals("1", params.get("buildingCode"));
        assertEquals("0", params.get("deviceOs"));
        // The exact count of ten catches any extra key, such as a null field that leaked through.
        assertEquals(10, params.size());
        params.put("geo", "1,2"); // callers add to it

        vo.setToken(null);
        // A null token is dropped by the same rule as the null smscode.
        assertFalse(HttpUtil.convertVo2Params(vo).containsKey("token"));
    }

    @Test
    public void preferencesRoundTripUserAndGeoUnderTheGivenFileNames() {
        UserDto user = new Gson().fromJson("{\"mobile\":\"13800000000\",\"openingHours\":\"8:00,18:00\","
                + "\"openingStatus\":\"OPENING\",\"ratingStars\":3,\"ratingStarName\":\"金牌\"}", UserDto.class);
        // One write call stores a Gson-mapped object here and a double array on the next line.
        // Each is read back with its class, under the same file name and key.
        SharedPreferencesUtil.write("user_13800000000", "userInfo", user);
        SharedPreferencesUtil.write("CarSharing", "geo", new double[]{31.2304, 121.4737});

        UserDto back = SharedPreferencesUtil.read("user_13800000000", "userInfo", UserDto.class, null);
        assertEquals("13800000000", back.getMobile());
        assertEquals("8:00,18:00", back.getOpeningHours());
        assertEquals("OPENING", back.getOpeningStatus());
        assertEquals(3, back.getRatingStars());
        assertEquals("金牌", back.getRatingStarName());
        assertArrayEquals(new double[]{31.2304, 121.4737},
                SharedPreferencesUtil.read("CarSharing", "geo", double[].class, null), 0);
        // This key was never written, so the read returns the given default of true.
        assertTrue(SharedPreferencesUtil.read("info", "into", Boolean.class, true));

        // Logout clears the files by name; the reads then give their defaults.
        app.getSharedPreferences("user_13800000000", Context.MODE_PRIVATE).edit().clear().commit();
        // After the clear, the typed reads fall back to their defaults: null for the object and ""
        // for the token.
        assertNull(SharedPreferencesUtil.read("user_13800000000", "userInfo", UserDto.class, null));
        assertEquals("", SharedPreferencesUtil.read("user_13800000000", "userToken", String.class, ""));
    }

    @Test
    public void activityStackFinishesAllButTheKeptOnesOrOnlyTheNamedOnes() {
        plain = Robolectric.buildActivity(Activity.class).create().get();
        Activity list = Robolectric.buildActivity(ListActivity.class).create().get();
        Activity expandable = Robolectric.buildActivity(ExpandableListActivity.class).create().get();
        CSApplication.addActivity(plain);
        CSApplication.addActivity(list);
        CSApplication.addActivity(expandable);

        // Only the listed class is finished. The plain Activity and the ExpandableListActivity
        // stay open.
        CSApplication.clearSpecifyActivities(new Class[]{ListActivity.class});
        assertTrue(list.isFinishing());
        assertFalse(plain.isFinishing());
        assertFalse(expandable.isFinishing());

        // ExpandableListActivity is itself a subclass of Activity and is still finished, so kept
        // classes are matched by exact class, not by instanceof.
        CSApplication.clearAllActivitys(new Class[]{Activity.class});
        assertTrue(expandable.isFinishing());
        assertFalse(plain.isFinishing());
        // The plain activity was added first, yet it is now on top. The finished entries therefore
        // no longer count as the top activity.
        assertEquals(plain, CSApplication.getTopActivity());
    }

    @Test
    public void startSetsLoginFromStoredTokenAndRestoresCityAndGeo() {
        // These values are written before onCreate, which reads them back into the static Constant
        // fields.
        SharedPreferencesUtil.write("CarSharing", "cityCode", "310100");
        SharedPreferencesUtil.write("CarSharing", "geo", new double[]{31.2, 121.4});
        Constant.isLogin = false;
        app.onCreate();
        assertTrue(Constant.isLogin);
        assertEquals("310100", Constant.CITY_CODE);
        assertArrayEquals(new double[]{31.2, 121.4}, Constant.GEO, 0);

        // The token key is still present but empty. A second start then reports not logged in, so
        // login needs a non-empty token and not just a stored key.
        SharedPreferencesUtil.write("user_13800000000", "userToken", "");
        app.onCreate();
        assertFalse(Constant.isLogin);
    }

    @Test
    public void configDecryptsWithDesAfterBase64() throws Exception {
        String key = "k3y-for-the-test";
        // DESKeySpec uses only the first 8 bytes of the key, here "k3y-for-". DESUtil must derive
        // the same DES key from the same string to decrypt.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
        String config = "{\"servicePhone\":\"400-000-0000\",\"城市\":\"上海\"}";
        // The MIME encoder wraps its output into lines of at most 76 characters. The app's
        // Base64.decode is therefore run on wrapped text whenever the ciphertext is long enough.
        // The non-ASCII keys and values check the UTF-8 round trip.
        String sent = java.util.Base64.getMimeEncoder().encodeToString(cipher.doFinal(config.getBytes("UTF-8")));

        assertEquals(config, new String(DESUtil.decrypt(Base64.decode(sent), key), "UTF-8"));
    }

    @Test
    public void passwordDigestIsLowerHexMd5OfUtf8() throws Exception {
        // The expected values are 32-character lower-case hex strings. Empty input still yields a
        // full digest, not an empty string.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Encrypt.getDigest("123456"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Encrypt.getDigest(""));
    }
}
