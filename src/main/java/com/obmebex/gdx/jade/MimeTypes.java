/*
 * Maps a path to a MIME string by its extension suffix, with case-sensitive checks in a fixed
 * order and unknown as the fallback.
 */
package com.obmebex.gdx.jade;

/**
 * 文件MIME类型
 */
public class MimeTypes {

    public static final String TEXT_PLAIN = "text/plain";
    public static final String APPLICATION_JSON = "application/json";
    public static final String APPLICATION_JAVASCRIPT = "application/javascript";

    public static final String IMAGE_PNG = "image/png";
    public static final String IMAGE_JPEG = "image/jpeg";

    public static final String AUDIO_MPEG = "audio/mpeg";
    public static final String AUDIO_OGG = "audio/ogg";
    public static final String AUDIO_WAV = "audio/wav";

    public static final String APPLICATION_UNKNOWN = "application/unknown";

    public static String getMimeType(String path) {
        String mimeType;

        // Both ".jpg" and ".jpeg" map to JPEG; "A.PNG" fails every check and ends up unknown.
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg")) {
            mimeType = path.endsWith(".png") ? IMAGE_PNG : IMAGE_JPEG;
        } else if (path.endsWith(".mp3") || path.endsWith(".ogg") || path.endsWith(".wav")) {
            // ".wav" is the last case of this branch, reached after ".mp3" and ".ogg" did not
            // match.
            mimeType = path.endsWith(".mp3") ? AUDIO_MPEG :
                    path.endsWith(".ogg") ? AUDIO_OGG :
                            AUDIO_WAV;
        } else if (path.endsWith(".txt") || path.endsWith(".atlas") || path.endsWith(".json") || path.endsWith(".js")
                || path.endsWith(".fnt") || path.endsWith(".glsl")) {
            // .atlas, .fnt, .glsl 归为未知类型
            mimeType = path.endsWith(".txt") ? TEXT_PLAIN :
                    path.endsWith(".json") ? APPLICATION_JSON :
                            path.endsWith(".js") ? APPLICATION_JAVASCRIPT :
                                    APPLICATION_UNKNOWN;
        } else {
            // 未知
            mimeType = APPLICATION_UNKNOWN;
        }

        return mimeType;
    }

}
