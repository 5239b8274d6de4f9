package com.ay.barbecue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ay.barbecue.utils.AdUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The game's ad calls on MainActivity, read back from what reaches Unity and the Unity player. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private MainActivity activity;
    private ViewGroup player;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        player = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        activity.InitAD("5001121", true);
    }

    private static List<String> sentToUnity() {
        shadowOf(Looper.getMainLooper()).idle();
        return sentSoFar();
    }

    private static List<String> sentSoFar() {
        return ShadowLog.getLogsForTag("UnitySendMessage").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** A 600x150 banner at 10,20: the view that ShowAd put into the Unity player. */
    private View loadAndShowBanner(String codeId) {
        activity.LoadAd(codeId, 3, 600000, 150000, 1);
        sentToUnity();
        activity.ShowAd(codeId, 3, 0, 10, 20, 600000, 150000);
        return player.getChildAt(0);
    }

    @Test
    public void loadAnswersOnLoadAdPerAdAndAtOnceOnceShown() {
        activity.LoadAd("info1", 1, 600000, 300000, 2);
        assertEquals(Arrays.asList("RedPack.OnLoadAd info1", "RedPack.OnLoadAd info1"), sentToUnity());

        activity.ShowAd("info1", 1, 1, 0, 400, 600000, 300000);
        assertEquals(1, player.getChildCount());
        assertSame(MainActivity.myAdUtil.GetView("info1", 1).adView, player.getChildAt(0));
        ShadowLog.clear();
        activity.LoadAd("info1", 1, 600000, 300000, 2);
        assertEquals(Arrays.asList("RedPack.OnLoadAd info1"), sentSoFar());
    }

    @Test
    public void failedRenderAndEmptySplashIdAnswerOnADShowFailed() {
        activity.LoadAd("banner-small", 3, 500, 150000, 1);
        activity.LoadAd("", 2, 720000, 1280000, 1);
        assertEquals(Arrays.asList("RedPack.OnADShowFailed 107", "RedPack.OnADShowFailed 40006"), sentToUnity());
    }

    @Test
    public void showHideMoveAndCloseInTheUnityPlayer() {
        View banner = loadAndShowBanner("banner1");
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Arrays.asList(10, 20, 600, 150), Arrays.asList(lp.leftMargin, lp.topMargin, lp.width, lp.height));

        activity.HideView("banner1");
        assertEquals(View.INVISIBLE, banner.getVisibility());
        activity.ShowAd("banner1", 3, 0, 10, 20, 600000, 150000);
        assertEquals(View.VISIBLE, banner.getVisibility());

        activity.SetViewPosition("banner1", 0, 30, 40);
        lp = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Arrays.asList(30, 40), Arrays.asList(lp.leftMargin, lp.topMargin));

        activity.CloseView("banner1");
        assertEquals(0, player.getChildCount());
        activity.ShowAd("banner1", 3, 0, 10, 20, 600000, 150000);
        assertSame(banner, player.getChildAt(0));
    }

    private List<CharSequence> playerTexts() {
        List<CharSequence> texts = new ArrayList<>();
        for (int i = 0; i < player.getChildCount(); i++) {
            texts.add(((TextView) player.getChildAt(i)).getText());
        }
        return texts;
    }

    @Test
    public void eachIdShowsOnlyItsOwnRenderedViews() {
        activity.LoadAd("banner3", 3, 600000, 150000, 1);
        sentToUnity();
        activity.LoadAd("splash3", 2, 720000, 1280000, 1);
        activity.LoadAd("infoA", 1, 600000, 300000, 1);
        activity.LoadAd("infoB", 1, 600000, 300000, 1);
        activity.LoadAd("infoA", 1, 500, 300000, 1);
        sentToUnity();
        activity.ShowAd("banner3", 3, 0, 0, 0, 600000, 150000);
        activity.ShowAd("infoA", 1, 0, 0, 200, 600000, 300000);
        activity.ShowAd("infoB", 1, 0, 0, 500, 600000, 300000);
        assertEquals(Arrays.asList("banner3", "infoA", "infoB"), playerTexts());
        assertNull(MainActivity.myAdUtil.GetView("infoA", 1));
    }

    @Test
    public void utilsMoveRemoveAndDestroyTheBanner() {
        View banner = loadAndShowBanner("banner2");

        AdUtils.setViewPos("banner2", 5, 6);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Arrays.asList(5, 6), Arrays.asList(lp.leftMargin, lp.topMargin));

        MainActivity.myAdUtil.RemoveView("banner2", 0);
        assertEquals(0, player.getChildCount());
        assertNull(MainActivity.myAdUtil.GetView("banner2", 0));

        AdUtils.destroy();
        assertNull(AdUtils.showAd("banner2", 3));
    }

    @Test
    public void dismissedInterstitialSendsOnADIntersClosed() {
        activity.LoadAd("inters1", 4, 600000, 600000, 1);
        sentToUnity();
        activity.ShowAd("inters1", 4, 0, 0, 0, 600000, 600000);
        assertEquals(0, player.getChildCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(true, dialog.isShowing());
        ShadowLog.clear();
        dialog.dismiss();
        assertEquals(Arrays.asList("RedPack.OnADIntersClosed inters1"), sentToUnity());
    }

    @Test
    public void shownSplashAtTheCornerClosesWhenItsCountdownEnds() {
        activity.LoadAd("splash1", 2, 720000, 1280000, 1);
        assertEquals(Arrays.asList("RedPack.OnLoadAd splash1"), sentToUnity());
        activity.ShowAd("splash1", 2, 0, 50, 60, 720000, 1280000);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) player.getChildAt(0).getLayoutParams();
        assertEquals(Arrays.asList(0, 0, 720, 1280), Arrays.asList(lp.leftMargin, lp.topMargin, lp.width, lp.height));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, player.getChildCount());
        assertNull(MainActivity.myAdUtil.GetView("splash1", 0));
    }

    @Test
    public void videosSendLoadedCompleteAndClosed() {
        activity.LoadVideo("reward1", 1);
        activity.LoadVideo("full1", 2);
        sentToUnity();
        activity.ShowVideo("reward1", 1);
        activity.ShowVideo("full1", 2);
        assertEquals(Arrays.asList("RedPack.OnLoadAd reward1", "RedPack.OnLoadAd full1",
                "RedPack.OnAdComplete {\"id\":\"reward1\",\"statue\":1}", "RedPack.OnRewardClosed reward1",
                "RedPack.OnAdComplete {\"id\":\"full1\",\"statue\":1}", "RedPack.OnRewardClosed full1"), sentToUnity());
    }
}
