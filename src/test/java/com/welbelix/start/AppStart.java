package com.welbelix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.welbelix.testsupport.HostTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start on the Robolectric host: with the fusion server stand-in running, launches
 * the launcher activity and follows each activity it starts until the game page is loaded, printing
 * what each step showed. Run it with: mvn -B -ntp test -Dtest=AppStart
 */
public class AppStart extends HostTest {

    @Test
    public void start() throws Exception {
        // Passing System.out prints each activity the start goes through.
        Activity game = startProgram(System.out);
        WebView webView = (WebView) ((com.tencent.smtt.sdk.WebView) game.findViewById(game.getResources()
                .getIdentifier("webcommon_content_wv", "id", game.getPackageName()))).getView();
        // Waits up to 100 looper steps (10 s of looper time) and does not fail if nothing loads.
        // In that case the page prints as null.
        await(() -> shadowOf(webView).getLastLoadedUrl() != null, 100);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("game page: " + shadowOf(webView).getLastLoadedUrl());
    }
}
