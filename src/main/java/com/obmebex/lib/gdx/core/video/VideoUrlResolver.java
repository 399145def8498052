/*
 * Resolves a video ID to an MP4 URL. It downloads a semicolon-separated list of URL templates,
 * fills each template with the client IP, the current timestamp and the video ID, fetches the
 * resulting JSON, and scans its streams for a segment CDN URL containing "mp4". Templates are
 * tried in order and the first hit wins. A failed download or parse moves on to the next template.
 * resolve returns null when the list cannot be fetched or when no template yields a match. Each
 * download returns its content directly, so resolve blocks its caller for every request.
 */
package com.obmebex.lib.gdx.core.video;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.plugin.DownloadService;
import com.obmebex.gdx.plugin.ServiceLocator;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.lib.gdx.core.ServerConfig;

import java.io.IOException;

/**
 * 视频播放地址解析器
 * <p>
 * 读取远程模板列表, 用视频 ID、客户端 IP 和时间戳拼出请求地址, 从返回的 JSON 中取出 MP4 播放地址。
 */
public class VideoUrlResolver {

    /**
     * The template list lives at a fixed path under the configured OSS base URL and is downloaded
     * on every resolve call.
     */
    final static String TEMPLATE_LIST_URL = ServerConfig.ossBaseUrl + "/video/v2.1/data/youku-1.1.txt";

    // 兜底方案固定 IP 地址
    final static String FALLBACK_HOST = "192.168.1.200";

    /**
     * 获取视频播放地址
     *
     * @param videoID 视频 ID
     * @return 视频地址，获取不到时返回 <code>null</code>
     */
    public String resolve(String videoID) {
        String templates = fetchTemplates();
        if (templates == null) {
            return null;
        }

        // 尝试每一个模板获取播放地址
        String[] templateItems = templates.split(";");
        for (int i = 0; i < templateItems.length; i++) {
            // 获取模板
            String template = templateItems[i];
            if (template == null) {
                continue;
            }
            template = template.trim();

            // 获取客户端 IP 地址
            String clientIp = ServiceLocator.getDefault().getClientIp();
            if (clientIp == null) {
                clientIp = FALLBACK_HOST;
            }

            // 获取时间戳
            String timestamp = String.valueOf(System.currentTimeMillis());

            // 替换参数
            String url = template
                    .replace("$CLIENT_IP", clientIp)
                    .replace("$CLIENT_TS", timestamp)
                    .replace("$VID", videoID);

            // 读取结果
            String json = fetchJson(url);
            if (json == null) {
                continue;
            }

            // 分析结果获取 MP4 地址
            String mp4Url = extractMp4Url(json);
            if (mp4Url != null) {
                return mp4Url;
            }
        }

        return null;
    }

    /**
     * 获取远程模板
     *
     * @return 返回模板原始内容，获取不到时返回 <code>null</code>
     */
    private String fetchTemplates() {
        try {
            DownloadService.DownloadResponse response = PluginRegistry.download.get(TEMPLATE_LIST_URL);
            // IOException is the only failure handled here; a null result makes resolve return
            // null at once.
            return response.getContent();
        } catch (IOException ex) {
            if (GameConfig.DEBUG) {
                ex.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 从网络中获取 JSON 数据
     *
     * @param url 拼装好数据的地址
     * @return 获取不到时返回 <code>null</code>
     */
    private String fetchJson(String url) {
        try {
            DownloadService.DownloadResponse response = PluginRegistry.download.get(url);
            return response.getContent();
        } catch (IOException ex) {
            if (GameConfig.DEBUG) {
                ex.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 从后端数据中提取 MP4 播放地址
     *
     * @param json 除了 MP4 还包含很多其他数据
     * @return 找不到时返回 <code>null</code>
     */
    private String extractMp4Url(String json) {
        try {
            JsonReader reader = new JsonReader();
            JsonValue root = reader.parse(json);

            // 逐一分析 stream
            JsonValue streams = root.get("data").get("stream");
            for (int i = 0; i < streams.size; ++i) {

                // 逐一分析 seg
                JsonValue segs = streams.get(i).get("segs");
                for (int j = 0; j < segs.size; ++j) {
                    JsonValue seg = segs.get(j);

                    // 判断 URL 是否满足要求
                    String url = seg.getString("cdn_url");
                    // Substring match: any URL with "mp4" anywhere in it qualifies, and the first
                    // one found in stream order, then segment order, is returned.
                    if (url.contains("mp4")) {
                        return url;
                    }
                }
            }

            // 未能找到合适的 URL
            return null;
        } catch (Exception ex) {
            if (GameConfig.DEBUG) {
                ex.printStackTrace();
            }
            return null;
        }
    }
}
