package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/* Stand-in for Matisse's MimeType (com.zhihu.matisse), which can't be had here: the image types used. */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif");

    final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }
}
