package com.obmebex.lib.gdx.core.ui.dialog.market.data;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.SerializationException;
import com.obmebex.gdx.plugin.DownloadService;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.lib.gdx.core.ServerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 从服务器读取推荐应用列表 (JSON 数组)
 */
public class MarketDataClient {

    /**
     * Appended to ServerConfig.ossBaseUrl to form the download URL.
     */
    public static final String MARKET_DATA_PATH = "/market/v1.0/data/market.json";

    /**
     * Downloads the recommended-apps JSON through PluginRegistry.downloadService and turns it into
     * a list of MarketData. The download handler parses the body and then reports exactly one of
     * onSuccess or onFailure to the caller's callback.
     */
    public void fetch(final MarketDataCallback callback) {
        String url = ServerConfig.ossBaseUrl + MARKET_DATA_PATH;
        PluginRegistry.downloadService.download(url, new DownloadService.DownloadResponseCallback() {

            @Override
            public void onSuccess(DownloadService.DownloadResponse response) {
                List<MarketData> result;
                try {
                    Json json = new Json();
                    // Fields in the file with no matching MarketData field are skipped instead of
                    // failing the parse.
                    json.setIgnoreUnknownFields(true);
                    // A body that is not a JSON array of objects throws SerializationException,
                    // which becomes onFailure.
                    Array<MarketData> items = json.fromJson(Array.class, MarketData.class, response.getBody());
                    result = new ArrayList<MarketData>();
                    for (MarketData item : items) {
                        result.add(item);
                    }
                } catch (SerializationException e) {
                    callback.onFailure();
                    return;
                }
                // Called outside the try, so an exception thrown by the caller's handler is not
                // turned into onFailure.
                callback.onSuccess(result);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    public interface MarketDataCallback {

        void onSuccess(List<MarketData> marketDataList);

        void onFailure();
    }
}
