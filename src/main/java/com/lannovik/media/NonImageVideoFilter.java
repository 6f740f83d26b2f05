/*
 * Video-extension filter that also rejects names starting with "IMG_"; VideoTrimmer.createFilter
 * picks it when the API level is 17 or lower.
 */
package com.lannovik.media;

import java.io.File;
import java.io.FilenameFilter;

class NonImageVideoFilter implements FilenameFilter {
    @Override
    public boolean accept(File file, String filename) {
        // Matching is case-sensitive per variant: only all-lowercase or all-uppercase extensions
        // pass, so "a.mp4" and "a.MP4" are accepted while "a.Mp4" is not. "IMG_0001.mp4" is
        // rejected by the prefix test. The directory argument is ignored.
        return (filename.endsWith(".3g2") || filename.endsWith(".3G2") ||
                filename.endsWith(".3gp") || filename.endsWith(".3GP") ||
                filename.endsWith(".3gp2") || filename.endsWith(".3GP2") ||
                filename.endsWith(".3gpp") || filename.endsWith(".3GPP") ||
                filename.endsWith(".avi") || filename.endsWith(".AVI") ||
                filename.endsWith(".flv") || filename.endsWith(".FLV") ||
                filename.endsWith(".mkv") || filename.endsWith(".MKV") ||
                filename.endsWith(".mov") || filename.endsWith(".MOV") ||
                filename.endsWith(".mp4") || filename.endsWith(".MP4") ||
                filename.endsWith(".mpeg") || filename.endsWith(".MPEG") ||
                filename.endsWith(".mpg") || filename.endsWith(".MPG") ||
                filename.endsWith(".m4v") || filename.endsWith(".M4V")) && !filename.startsWith("IMG_");
    }
}
