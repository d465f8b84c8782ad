/*
 * Concatenates MP4 segments using MediaExtractor and MediaMuxer. The first segment is opened once
 * only to add its tracks to the muxer and record each track's MIME type. Then every segment, the
 * first included, is read sample by sample and written to the output track with the same MIME
 * type, shifted by a running time offset. IOExceptions surface as RuntimeException, and the muxer
 * is released on every path.
 */
package com.lanvonix.yxtrain_android.activity.homework;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Joins recorded MP4 segments, in list order, into one MP4 file: the tracks of the first segment
 * are the output tracks, and each later segment's samples follow on after the previous ones.
 */
public class VideoUtils {
    /**
     * Gap in microseconds inserted after the last sample of each segment before the next one
     * starts; 33000 us is about one frame at 30 frames per second.
     */
    private static final long FRAME_GAP_US = 33000;

    public static void appendVideotest(Context context, String savePath, List<String> videoPaths) {
        MediaMuxer muxer = null;
        try {
            muxer = new MediaMuxer(savePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            MediaExtractor first = new MediaExtractor();
            String[] mimes;
            int[] outTracks;
            try {
            // An empty videoPaths throws IndexOutOfBoundsException here, after the muxer has been
            // created but before any sample is written.
            first.setDataSource(videoPaths.get(0));
            mimes = new String[first.getTrackCount()];
            outTracks = new int[first.getTrackCount()];
            for (int i = 0; i < mimes.length; i++) {
                MediaFormat format = first.getTrackFormat(i);
                mimes[i] = format.getString(MediaFormat.KEY_MIME);
                // The muxer needs all tracks added before start, which is why the first segment is
                // read for its formats before any sample is copied.
                outTracks[i] = muxer.addTrack(format);
            }
            } finally {
                first.release();
            }
            muxer.start();

            // One 1 MiB buffer is reused for every sample, so each sample has to fit in 1024 *
            // 1024 bytes.
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long offset = 0;
            for (String path : videoPaths) {
                MediaExtractor extractor = new MediaExtractor();
                try {
                extractor.setDataSource(path);
                // end starts at offset, so a segment with no matching samples moves the next
                // offset on by the gap alone.
                long end = offset;
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    // A track whose MIME type the first segment lacked gets -1 and is skipped. If
                    // two tracks share a MIME type, both are written to the first matching output
                    // track.
                    int outTrack = outTrackOf(extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME), mimes, outTracks);
                    if (outTrack < 0) {
                        continue;
                    }
                    extractor.selectTrack(i);
                    extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                    int size;
                    while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                        int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                                ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                        // Each sample's time is its own time in the segment plus offset. For
                        // example, if the previous segment's latest sample was at 2,000,000 us,
                        // offset is 2,033,000 and a sample at 0 is written at 2,033,000.
                        info.set(0, size, offset + extractor.getSampleTime(), flags);
                        muxer.writeSampleData(outTrack, buffer, info);
                        // end keeps the latest written timestamp across all of this segment's
                        // tracks, audio and video alike.
                        end = Math.max(end, info.presentationTimeUs);
                        extractor.advance();
                    }
                    // Unselecting before the next track is selected lets each track be read on its
                    // own, from its start.
                    extractor.unselectTrack(i);
                }
                offset = end + FRAME_GAP_US;
                } finally {
                    extractor.release();
                }
            }
            muxer.stop();
        } catch (IOException e) {
            // An IOException from the muxer or an extractor is rethrown unchecked; stop is skipped
            // on that path, but the finally block still releases the muxer.
            throw new RuntimeException(e);
        } finally {
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    private static int outTrackOf(String mime, String[] mimes, int[] outTracks) {
        for (int i = 0; i < mimes.length; i++) {
            if (mimes[i].equals(mime)) {
                return outTracks[i];
            }
        }
        return -1;
    }
}
