package com.welravio.csi_ecs;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * Stand-in for a piece of the host: Robolectric's (legacy graphics) ImageDecoder lacks SDK 35's
 * file-descriptor decoder, through which ImageView.setImageURI reads a file:// picture (avatars,
 * thumbnails); without it the decoder is null. This one reads the descriptor as a stream, as the stream decoder does.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class ShadowFileImageDecoder extends ShadowImageDecoder {

    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
        return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[16 * 1024], src);
    }
}
