/*
 * Tests of the profile editing screen PeInFragment. They check its loaded fields, change them
 * through picker dialogs, validate the name, save, and compare with a profile fetched again. They
 * also check that male survives a save unchanged and that a gallery avatar is cropped and
 * uploaded. openProfile fetches the profile with Task.getProfileDetail and opens the screen with
 * it. pick and collect set the NumberPicker wheels of the latest dialog and press 确定. Gallery
 * takes the media-store authority, so the picked image resolves to a real file.
 */
package cn.galdeRex.app.ui.mine;

import static cn.galdeRex.app.AppHost.follow;
import static cn.galdeRex.app.AppHost.toast;
import static cn.galdeRex.app.AppHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.galdeRex.app.AppHost;
import cn.galdeRex.app.CommonActivity;
import cn.galdeRex.app.R;
import cn.galdeRex.app.Skip;
import cn.galdeRex.app.bean.BaseProfileBean;
import cn.galdeRex.app.constant.Constants;
import cn.galdeRex.app.constant.UserSession;
import cn.galdeRex.app.task.Async;
import cn.galdeRex.app.task.MyResultCallback;
import cn.galdeRex.app.task.Task;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    @Before
    public void setUp() throws Exception {
        AppHost.resetServer();
    }

    @Test
    public void editProfileWithPickersAddressAndSave() {
        Activity main = AppHost.loginAsCompany();
        CommonActivity screen = openProfile(main);
        assertEquals("温州精工机械", text(screen, R.id.xt_name));
        assertEquals("男", text(screen, R.id.xt_sex));
        assertEquals("1986-5-7", text(screen, R.id.xt_csrq));
        assertEquals("2009-7", text(screen, R.id.xt_cjrq));
        assertEquals("浙江 温州 龙湾", text(screen, R.id.xt_address));
        // These values come from the profile the server returns for the company login.
        assertEquals("12000", text(screen, R.id.xt_xz));

        screen.findViewById(R.id.rl_sex).performClick();
        // Wheel index 1 shows 女, which is saved as "0", as the later check of saved.getSex()
        // shows.
        pick(1);
        screen.findViewById(R.id.rl_nyr).performClick();
        // The date wheels are set year, month, day, and the result is shown zero-padded as
        // 1990-03-15, although the loaded date was unpadded.
        pick(1990, 3, 15);
        screen.findViewById(R.id.rl_gzny).performClick();
        pick(2012, 4);
        screen.findViewById(R.id.rl_xz).performClick();
        // Wheel index 7 shows a salary of 8000, the value checked below.
        pick(7);
        screen.findViewById(R.id.rl_szd).performClick();
        // The address picker is not shown right away, so the test waits for the AlertDialog before
        // setting its three wheels.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        pick(0, 1, 0);
        assertArrayEquals(new String[]{"女", "1990-03-15", "2012-04", "8000", "浙江 温州 鹿城"}, new String[]{
                text(screen, R.id.xt_sex), text(screen, R.id.xt_csrq), text(screen, R.id.xt_cjrq),
                text(screen, R.id.xt_xz), text(screen, R.id.xt_address)});

        ((TextView) screen.findViewById(R.id.xt_name)).setText(" ");
        screen.findViewById(R.id.titlebar_tv_right).performClick();
        idle();
        assertEquals("姓名不能为空", toast());
        ((TextView) screen.findViewById(R.id.xt_name)).setText("温州精工");
        screen.findViewById(R.id.titlebar_tv_right).performClick();
        waitFor(() -> "基本信息添加成功".equals(toast()));

        // The saved values are read back from the server rather than the screen, so this checks
        // what was actually sent.
        BaseProfileBean.DataBean saved = profile(main).getData();
        assertArrayEquals(new String[]{"温州精工", "0", "1990-03-15", "2012-04", "浙江 温州 鹿城", "8000"}, new String[]{
                saved.getUserName(), saved.getSex(), saved.getBirthday(), saved.getWorkTime(),
                saved.getWorkArea(), saved.getExpectSalary()});
        // Saving also updates the name held in UserSession.
        assertEquals("温州精工", UserSession.getName());
    }

    @Test
    public void profileSavedAsMaleReadsBackAsMale() {
        Activity main = AppHost.loginAsCompany();
        CommonActivity screen = openProfile(main);
        assertEquals("男", text(screen, R.id.xt_sex));
        // Saving the loaded profile unchanged and reopening it must still show 男, so the sex
        // mapping works in both directions.
        screen.findViewById(R.id.titlebar_tv_right).performClick();
        waitFor(() -> "基本信息添加成功".equals(toast()));
        assertEquals("男", text(openProfile(main), R.id.xt_sex));
    }

    @Test
    public void avatarFromGalleryIsUploadedAndItsUrlKept() throws Exception {
        CommonActivity screen = openProfile(AppHost.loginAsCompany());
        String before = UserSession.getUserAvatar();
        // A real 40×40 PNG is written so the upload has bytes to send and compare.
        File photo = new File(screen.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registering Gallery under the media authority sends both this insert and the app's later
        // query of the picked uri to it.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, photo.getPath());
        Uri picked = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        screen.findViewById(R.id.mine_avatar_img).performClick();
        idle();
        // The avatar click opens a popup; its Photo item must start an ACTION_PICK for a result on
        // the external images uri.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        ShadowActivity shadow = Shadows.shadowOf(screen);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        idle();

        // After the pick result, the app starts a crop for a result; answering it with an empty
        // intent triggers the upload.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The upload finishes asynchronously, so the test waits until the stored avatar URL
        // differs from the one before.
        waitFor(() -> !before.equals(UserSession.getUserAvatar()));
        String url = UserSession.getUserAvatar();
        assertTrue(url, url.startsWith("http://upload.example:18800/"));
        try (InputStream in = new URL(url).openStream()) {
            byte[] served = in.readAllBytes();
            // The sent file is the one under SD_PATH/APP_NAME whose name is the URL's suffix after
            // an underscore; exactly one must match, and the served bytes must equal it.
            File[] sent = new File(Constants.SD_PATH, Constants.APP_NAME).listFiles((dir, name) -> url.endsWith("_" + name));
            assertEquals(1, sent.length);
            assertArrayEquals(Files.readAllBytes(sent[0].toPath()), served);
        }
    }

    /** The media store as the device shows it to an app targeting SDK 23: rows keep the _data path given. */
    private static class Gallery extends ContentProvider {
        /**
         * Rows are kept in insertion order, so the uri id n returned by insert refers to
         * rows.get(n - 1).
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(new ContentValues(values));
            // The first insert returns id 1, the second id 2, and so on: the list size after
            // adding.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The row is found from the uri's id alone; selection, args and order are ignored.
            ContentValues values = rows.get((int) ContentUris.parseId(uri) - 1);
            MatrixCursor cursor = new MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // Each requested column is filled from the stored values, and a column that was
                // never stored comes back as null.
                row[i] = values.get(columns[i]);
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 1;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }
    }

    /** The public calls Task.getProfileDetail and Skip.toPeInFragment, made as a caller of them would. */
    private static CommonActivity openProfile(Activity main) {
        // The screen is opened with a freshly fetched profile, so it starts from the server's
        // current data.
        Skip.toPeInFragment(main, profile(main));
        CommonActivity screen = (CommonActivity) follow(main);
        assertTrue(screen.getTopFragment() instanceof PeInFragment);
        return screen;
    }

    private static BaseProfileBean profile(Activity context) {
        BaseProfileBean[] out = new BaseProfileBean[1];
        // An error leaves out[0] null, so the waitFor below never sees its condition met.
        Task.getProfileDetail(new Async<>(context), "0", new MyResultCallback<BaseProfileBean>() {
            @Override
            public void onError(String url, Exception e) {
            }

            @Override
            public void onResponse(BaseProfileBean response) {
                out[0] = response;
            }
        });
        waitFor(() -> out[0] != null);
        return out[0];
    }

    /** Sets the wheels of the open picker dialog in order and confirms with 确定. */
    private static void pick(int... values) {
        // Idling first lets the dialog opened by the preceding click exist before it is read.
        idle();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> found = new ArrayList<>();
        collect(root, found);
        // Wheels are set in view-tree order, so the values must be given in the order the dialog
        // lays them out.
        int wheel = 0;
        for (View v : found) {
            if (v instanceof NumberPicker) {
                ((NumberPicker) v).setValue(values[wheel++]);
            }
        }
        // The number of values must equal the number of wheels, so a picker with a different
        // layout fails here.
        assertEquals(values.length, wheel);
        for (View v : found) {
            // contentEquals compares the text of any CharSequence, including styled text.
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no 确定 in the picker");
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        // The children of a NumberPicker are not collected, so its inner text field is never
        // counted or taken for the 确定 button.
        if (v instanceof ViewGroup && !(v instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs all tasks queued on the main looper, so dialogs and results posted by earlier steps
        // take effect.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
