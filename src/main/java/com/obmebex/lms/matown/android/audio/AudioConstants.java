/*
 * Holds keys and URLs for the audio content: keys for saved list state and bundle arguments, keys
 * for data kept on the device, and addresses of the audio catalogue on the server. VERSION is
 * appended to every persistent key and inserted into every URL path. Changing VERSION therefore
 * moves all stored data and downloads to new names at the same time.
 */
package com.obmebex.lms.matown.android.audio;

import com.obmebex.lib.gdx.core.ServerConfig;

public class AudioConstants {
    /**
     * Raising this value makes the app stop reading data saved under the old keys, because those
     * keys end in the version string.
     */
    public static final String VERSION = "v2";
    public static final String STATE_CONTENT_TYPE = "state_downloader_content_type";
    public static final String STATE_ALL_CATEGORIES_POSITION = "state_downloader_all_categories_list_position";
    public static final String STATE_CATEGORY_VIDEOS_POSITION = "state_downloader_category_videos_list_position";
    public static final String STATE_DOWNLOADED_VIDEOS_POSITION = "state_downloader_downloaded_videos_list_position";

    public static final String BUNDLE_CATEGORY_ID = "bundle_category_id";
    public static final String GO = "go";
    public static final String BUNDLE_DOWNLOADER_CONTENT_TYPE = "bundle_downloader_content_type";

    /**
     * The %s is filled with a category id. For example, category 7 gives ossBaseUrl +
     * "/audio/v2/category/7". Like the URLs below, this takes the value ServerConfig.ossBaseUrl
     * has when the class is first initialised.
     */
    public static String CATEGORY_URL_FORMAT = ServerConfig.ossBaseUrl
            + "/audio/" + VERSION + "/category/%s";

    /**
     * The result here is "persistent_scroll_position_v2".
     */
    public static final String PERSISTENT_SCROLL_POSITION = "persistent_scroll_position_"
            + VERSION;
    /**
     * Chinese and English each keep their own timestamp and data keys, so the two catalogues are
     * cached separately.
     */
    public static final String PERSISTENT_AUDIO_MODIFIED_ZH = "persistent_audio_last_modified_time_zh_"
            + VERSION;
    public static final String PERSISTENT_AUDIO_MODIFIED_EN = "persistent_audio_last_modified_time_en_"
            + VERSION;
    public static final String PERSISTENT_AUDIO_DATA_ZH = "persistent_audio_data_zh_"
            + VERSION;
    public static final String PERSISTENT_AUDIO_DATA_EN = "persistent_audio_data_en_"
            + VERSION;
    /**
     * These are the full catalogue files for each language. They sit next to the per-category path
     * and share its version folder.
     */
    public static final String AUDIO_ZH_URL = ServerConfig.ossBaseUrl
            + "/audio/" + VERSION + "/data/audio_zh.json";
    public static final String AUDIO_EN_URL = ServerConfig.ossBaseUrl
            + "/audio/" + VERSION + "/data/audio_en.json";

}
