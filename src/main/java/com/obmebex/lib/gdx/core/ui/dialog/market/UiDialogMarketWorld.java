/*
 * Builds the recommended-apps scene. It wires the cancel button to close the dialog, then asks
 * MarketDataClient for the app list. When the list arrives, it adds one clickable line per app
 * that opens that app's store page on the current platform. The fetch is asynchronous, so the
 * lines appear only after init has returned. A failed fetch leaves the dialog with just its frame
 * and cancel button.
 */
package com.obmebex.lib.gdx.core.ui.dialog.market;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.touch.click.ClickListener;
import com.obmebex.gdx.touch.feedback.SoundTouchHandler;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.gdx.core.CoreFonts;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;
import com.obmebex.lib.gdx.core.ui.dialog.market.data.MarketData;
import com.obmebex.lib.gdx.core.ui.dialog.market.data.MarketDataClient;

import java.util.List;

/**
 * 推荐应用弹窗场景: 应用名称列表, 点击打开应用商店
 */
public class UiDialogMarketWorld extends DialogWorld {

    /**
     * Line i is offset by i * 60 from the list position, e.g. the third line (i = 2) sits 120
     * units from it.
     */
    public static final float LINE_HEIGHT = 60;

    private UiDialogMarketGame game;

    public UiDialogMarketWorld(UiDialogMarketGame game) {
        super(game);
        this.game = game;
    }

    @Override
    public void init() {
        super.init();

        ButtonEntity btnCancel = (ButtonEntity) findEntity("cancel");
        btnCancel.addTouchHandler(new SoundTouchHandler(null, dialogAsset.getSound("click")));
        btnCancel.setClickListener(new ClickListener() {
            @Override
            public void onClick(Entity entity) {
                game.close();
            }
        });

        new MarketDataClient().fetch(new MarketDataClient.MarketDataCallback() {
            @Override
            public void onSuccess(final List<MarketData> marketDataList) {
                // The fetch may call back off the render thread, so entities are added on a later
                // frame through postRunnable.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        showList(marketDataList);
                    }
                });
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void showList(List<MarketData> marketDataList) {
        Entity list = getEntity("list");
        for (int i = 0; i < marketDataList.size(); i++) {
            final MarketData marketData = marketDataList.get(i);
            // Shows the title when present, otherwise the module name.
            TextEntity line = new TextEntity(marketData.getTitle() != null ? marketData.getTitle() : marketData.getModuleName(), 40, Color.WHITE, CoreFonts.fontCenturyGothic);
            line.setCenter(list.getX(), list.getY() + i * LINE_HEIGHT);
            line.setZOrder(100);
            line.setClickListener(new ClickListener() {
                @Override
                public void onClick(Entity entity) {
                    openStore(marketData);
                }
            });
            addEntity(line);
        }
    }

    private void openStore(MarketData marketData) {
        // iOS uses the iOS app id and every other platform the Android one; when this platform has
        // no id, the click does nothing.
        String appId = Gdx.app.getType() == Application.ApplicationType.iOS ? marketData.getIosAppId() : marketData.getAndroidAppId();
        if (appId != null) {
            PluginRegistry.appLauncher.openStore(appId);
        }
    }
}
