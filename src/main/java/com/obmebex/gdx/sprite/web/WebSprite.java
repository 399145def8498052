/*
 * A draw triggers one GET through libGDX's Net; the network thread records the status, and a
 * runnable posted to the render thread builds the texture and marks it ready.
 */
package com.obmebex.gdx.sprite.web;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.obmebex.gdx.jade.JadeAsset;

/**
 * 网络图片: a sprite whose picture is downloaded from a URL. The first draw starts the download;
 * the sprite draws nothing until the picture is ready.
 *
 * getStatusCode is 0 before the download, the HTTP status once the answer has arrived (-1 when the
 * request failed), and STATUS_READY once the picture has been made from it.
 */
public class WebSprite extends Sprite {

	public static final int STATUS_READY = 201;

	private final String url;
	/**
	 * Volatile because the network thread writes it and the render thread reads it in draw.
	 */
	private volatile int statusCode;
	/**
	 * Never cleared, so a failed download isn't retried.
	 */
	private boolean requested;

	public WebSprite(JadeAsset asset, String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public int getStatusCode() {
		return statusCode;
	}

	@Override
	public void draw(Batch batch) {
		if (!requested) {
			requested = true;
			load();
		}

		if (statusCode == STATUS_READY && batch != null) {
			super.draw(batch);
		}
	}

	private void load() {
		Net.HttpRequest request = new HttpRequestBuilder().newRequest()
				.method(Net.HttpMethods.GET)
				.url(url)
				.build();

		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				final int status = httpResponse.getStatus().getStatusCode();
				final byte[] bytes = httpResponse.getResult();
				statusCode = status;
				// Only a 200 with a non-empty body goes on; any other answer, for example 404,
				// leaves statusCode at that code, and the sprite never draws.
				if (status != 200 || bytes == null || bytes.length == 0) {
					return;
				}

				// Textures are made on the render thread.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
						Texture texture = new Texture(pixmap);
						// The pixels now live in the texture, so the pixmap can be freed.
						pixmap.dispose();
						setRegion(texture);
						setSize(texture.getWidth(), texture.getHeight());
						// Set last, so draw can't see READY before the region and size are in
						// place.
						statusCode = STATUS_READY;
					}
				});
			}

			@Override
			public void failed(Throwable t) {
				statusCode = -1;
			}

			@Override
			public void cancelled() {
				statusCode = -1;
			}
		});
	}
}
