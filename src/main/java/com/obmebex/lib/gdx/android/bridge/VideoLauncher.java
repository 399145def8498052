/*
 * Plays a video by id. It shows a toast, then resolves the id to a URL with VideoUrlResolver on a
 * new thread. On success it dismisses loading and navigates to the video view, passing the id,
 * title, local flag and URL in an extras map under the key constants. On a null URL it dismisses
 * loading and shows an error string instead.
 */
package com.obmebex.lib.gdx.android.bridge;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.plugin.ServiceLocator;
import com.obmebex.gdx.plugin.VideoPlugin;
import com.obmebex.lib.gdx.android.R;
import com.obmebex.lib.gdx.android.ResourceStrings;
import com.obmebex.lib.gdx.core.video.VideoUrlResolver;

import java.util.HashMap;
import java.util.Map;

public class VideoLauncher implements VideoPlugin {
    public static final String VIDEO_ID_KEY = "bundle_video_id";
    public static final String VIDEO_TITLE_KEY = "bundle_video_title";
    public static final String VIDEO_IS_LOCAL_KEY = "bundle_video_is_local";
    public static final String VIDEO_URL_KEY = "bundle_video_url";

    @Override
    public void playVideo(final String id, final String title, final boolean isLocal) {
        ServiceLocator.getNotifier().showToast(ResourceStrings.getInstance().getString(15001));
        (new Thread(new Runnable() {
            @Override
            public void run() {
                VideoUrlResolver youkuClient = new VideoUrlResolver();
                String url = youkuClient.resolve(id);
                if (url != null) {
                    Map<String, Object> extra = new HashMap<String, Object>();
                    extra.put(VIDEO_ID_KEY, id);
                    extra.put(VIDEO_TITLE_KEY, title);
                    extra.put(VIDEO_IS_LOCAL_KEY, isLocal);
                    extra.put(VIDEO_URL_KEY, url);
                    ServiceLocator.getNotifier().dismissLoading();
                    ServiceLocator.getNavigator().navigate("com.obmebex.lib.video.view", 0, extra);
                    ((Activity) Gdx.app).overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                } else {
                    ServiceLocator.getNotifier().dismissLoading();
                    ServiceLocator.getNotifier().showError(ResourceStrings.getInstance().getString(15002));
                }
            }
        })).start();
    }
}
