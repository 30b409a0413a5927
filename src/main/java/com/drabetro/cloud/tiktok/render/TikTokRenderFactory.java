/*
 * Supplies the player with a texture render view, wrapped so that its scale type is chosen from
 * the video's own width and height. createRenderView builds a new texture view and wrapper on each
 * call. Apart from scale handling, the wrapper passes its calls straight through to the texture
 * view.
 */
package com.drabetro.cloud.tiktok.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

/**
 * Render views for the full-screen short videos: a portrait video fills the page (cropped at the
 * edges), a landscape one is shown whole, centred.
 */
public class TikTokRenderFactory extends RenderViewFactory {

    public static TikTokRenderFactory create() {
        return new TikTokRenderFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new TikTokRenderView(new TextureRenderView(context));
    }

    /**
     * A texture render view whose scale type follows the video's shape; the player's own scale
     * setting is ignored.
     */
    static class TikTokRenderView implements IRenderView {
        private final IRenderView renderView;

        TikTokRenderView(IRenderView renderView) {
            this.renderView = renderView;
        }

        @Override
        public void attachToPlayer(AbstractPlayer player) {
            renderView.attachToPlayer(player);
        }

        @Override
        public void setVideoSize(int videoWidth, int videoHeight) {
            // A zero or negative width or height is dropped whole: neither the size nor a scale
            // type reaches the texture view.
            if (videoWidth <= 0 || videoHeight <= 0) {
                return;
            }
            renderView.setVideoSize(videoWidth, videoHeight);
            // A video taller than wide, e.g. 720x1280, is cropped to fill. 1920x1080 and a square
            // 1080x1080 both fall to the default scale and show whole.
            if (videoHeight > videoWidth) {
                renderView.setScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
            } else {
                renderView.setScaleType(VideoView.SCREEN_SCALE_DEFAULT);
            }
        }

        @Override
        public void setVideoRotation(int degree) {
            renderView.setVideoRotation(degree);
        }

        /**
         * Left empty so the player's own scale setting cannot undo the choice made in
         * setVideoSize.
         */
        @Override
        public void setScaleType(int scaleType) {
        }

        @Override
        public View getView() {
            return renderView.getView();
        }

        @Override
        public Bitmap doScreenShot() {
            return renderView.doScreenShot();
        }

        @Override
        public void release() {
            renderView.release();
        }
    }
}
