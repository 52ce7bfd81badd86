/*
 * Tests MainActivity's navigation and the screens it leads to. Each menu row is clicked from its
 * tab and the started intent is checked, and each target screen except the scan screen is built
 * from that intent and must show a title. The result and exception pages must forward a "from"
 * code that ResultFinallyActivity turns into its message. The upload row's picker result goes to
 * PreviewActivity, whose cancel or confirm answer returns to MainActivity.
 */
package com.norvivex.template.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.norvivex.mobile.R;
import com.norvivex.mobile.Wait;
import com.norvivex.template.test.PermissionDispatcherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.norvivex.mobile.Wait.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The template's own start and the screens it leads to (issue 10, jobs 1 and 2). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void opensEachTemplateScreenFromItsTab() {
        MainActivity main = main();
        // Each row holds the tab index, the row's view id and the activity that row must start.
        Object[][] rows = {
                {0, R.id.rl_to_radio, RadioActivity.class}, {0, R.id.rl_to_checkbox, RadioActivity.class},
                {0, R.id.rl_to_input, EditActivity.class}, {0, R.id.rl_to_search, SearchViewActivity.class},
                {0, R.id.rl_to_scan, ScanActivity.class}, {0, R.id.rl_to_keyboard, KeyboardActivity.class},
                {1, R.id.rl_notic_back_bar, NoticeBarActivity.class}, {1, R.id.rl_action_sheet, ActionSheetActivity.class},
                {1, R.id.rl_to_refresh, RefreshActivity.class}, {1, R.id.rl_result_page, ResultActivity.class},
                {1, R.id.rl_to_exception, ExceptionActivity.class}, {2, R.id.rl_frame, FrameActivity.class},
                {2, R.id.tv_permission, PermissionDispatcherActivity.class}};
        for (Object[] row : rows) {
            int id = (Integer) row[1];
            Wait.tab(main, (Integer) row[0]);
            // The row may not exist until its tab's content is attached, hence the wait.
            Wait.until(() -> main.findViewById(id) != null);
            Wait.click(main.findViewById(id));
            Class<?> screen = (Class<?>) row[2];
            Intent next = Wait.next(screen);
            // The scan screen is checked only by the intent that starts it and is never built.
            if (screen != ScanActivity.class) {
                Activity opened = Robolectric.buildActivity((Class<? extends Activity>) screen, next).setup().get();
                // Each opened screen must show a non-empty text in R.id.title.
                assertFalse(text(opened, R.id.title).isEmpty());
            }
        }
    }

    @Test
    public void resultAndExceptionPagesOpenResultFinallyWithTheirFrom() {
        // Each case holds the page, the button on it, the "from" extra the button must send, and
        // the message ResultFinallyActivity must show for it.
        Object[][] cases = {
                {ResultActivity.class, R.id.tv_null_result, "nure", "暂无数据"},
                {ResultActivity.class, R.id.tv_not_result, "not", "没有找到相关结果"},
                {ExceptionActivity.class, R.id.tv_net_exc, "net_exc", "网络异常，请稍后重试"},
                {ExceptionActivity.class, R.id.tv_not_net, "not_net", "网络未连接，请检查网络设置"}};
        for (Object[] c : cases) {
            Activity page = Robolectric.buildActivity((Class<? extends Activity>) c[0]).setup().get();
            Wait.click(page.findViewById((Integer) c[1]));
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(c[2], next.getStringExtra("from"));
            ResultFinallyActivity result = Robolectric.buildActivity(ResultFinallyActivity.class, next).setup().get();
            assertEquals(c[3], text(result, R.id.tv_result));
            // The result page's back button finishes it.
            Wait.click(result.findViewById(R.id.back));
            assertTrue(result.isFinishing());
        }
    }

    @Test
    public void uploadedPicturePreviewReturns212WithItsPath() throws Exception {
        MainActivity main = main();
        Wait.click(main.findViewById(R.id.rl_to_upload));
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picked = new File(main.getFilesDir(), "picked.jpg");
        // A three-byte file stands as the picked image. Its file Uri is returned as the picker's
        // RESULT_OK answer.
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        IntentForResult show = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PreviewActivity.class.getName(), show.intent.getComponent().getClassName());
        String path = show.intent.getStringExtra("filePath");
        // The preview must receive a path whose file holds the same three bytes.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(path).toPath()));

        PreviewActivity cancelled = Robolectric.buildActivity(PreviewActivity.class, show.intent).setup().get();
        Wait.click(cancelled.findViewById(R.id.id_iv_cancel));
        assertTrue(cancelled.isFinishing());
        // Cancel finishes the preview with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, show.intent).setup().get();
        Wait.click(preview.findViewById(R.id.id_iv_ok));
        assertTrue(preview.isFinishing());
        // Confirming finishes with result code 212 and the same path. Handing that result back to
        // MainActivity must toast the path.
        assertEquals(212, shadowOf(preview).getResultCode());
        Intent back = shadowOf(preview).getResultIntent();
        assertEquals(path, back.getStringExtra("filePath"));
        shadowOf(main).receiveResult(show.intent, 212, back);
        assertEquals("已选择图片：" + path, ShadowToast.getTextOfLatestToast());
    }
}
