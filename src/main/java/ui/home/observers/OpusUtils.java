package ui.home.observers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.exoplayer2.text.ttml.TtmlStyle;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OpusUtils {

    private static final int SAMPLE_RATE = 48000;

    /**
     * header needs at least 12 bytes. Bytes 10 and 11 hold the little-endian pre-skip sample
     * count.
     */
    public static List<byte[]> buildCodecSpecificData(byte[] header) {
        int preSkip = (header[11] & 0xFF) << 8 | (header[10] & 0xFF);
        // Pre-skip is counted at 48 kHz. Multiplying before dividing, in long, keeps precision.
        // For example, 312 samples gives 6,500,000 ns.
        long codecDelayNs = preSkip * 1000000000L / SAMPLE_RATE;
        // 80 ms seek pre-roll.
        long seekPreRollNs = 80000000;

        ArrayList<byte[]> data = new ArrayList<>(3);
        data.add(header);
        data.add(longToNativeBytes(codecDelayNs));
        data.add(longToNativeBytes(seekPreRollNs));

        return data;
    }

    /**
     * Uses native byte order, not Java's default big-endian.
     */
    public static byte[] longToNativeBytes(long value) {
        return ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(value).array();
    }

    public static String buildLogTag(String tag) {
        return "TransportRuntime." + tag;
    }

    public static void info(String tag, String message) {
        Log.i(buildLogTag(tag), message);
    }

    public static void debugFormat(String tag, String messageFormat, Object... args) {
        Log.d(buildLogTag(tag), String.format(messageFormat, args));
    }

    public static void debug(String tag, String message, Object object) {
        Log.d(buildLogTag(tag), String.format(message, object));
    }

    public static void logError(String tag, String message, Throwable cause) {
        Log.e(buildLogTag(tag), message, cause);
    }

    public static final Drawable getDrawableOrThrow(Context context, int i) {
        Drawable drawable = AppCompatResources.getDrawable(context, i);
        if (drawable != null) {
            return drawable;
        }
        throw new IllegalStateException(("Invalid resource ID: " + i).toString());
    }

    public static DataSpec createRtpUri(int port) {
        Uri uri = Uri.parse(Util.formatInvariant("%s:%d", "rtp://0.0.0.0", Integer.valueOf(port)));
        return new DataSpec(uri);
    }

    /**
     * Reads an MPEG-TS clock reference. -9223372036854775807 (Long.MIN_VALUE + 1) means no
     * timestamp.
     */
    public static long parseFrameTimestamp(ParsableByteArray packetBuffer, int expectedHeaderSize, int expectedPid) {
        packetBuffer.setPosition(expectedHeaderSize);
        if (packetBuffer.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        int remainingPacketSize = packetBuffer.readInt();
        // The packet is rejected if bit 23 is set or if bits 8 to 20 do not equal expectedPid.
        if ((8388608 & remainingPacketSize) != 0 || ((remainingPacketSize & 0x001fff00) >> 8 != expectedPid)) {
            return -9223372036854775807L;
        }
        // the adaptation field must be present, long enough and flag a clock reference
        if ((remainingPacketSize & 32) != 0 && packetBuffer.readUnsignedByte() >= 7 && packetBuffer.bytesLeft() >= 7 && (packetBuffer.readUnsignedByte() & 16) == 16) {
            byte[] pcrBytes = new byte[6];
            System.arraycopy(packetBuffer.getData(), packetBuffer.getPosition(), pcrBytes, 0, pcrBytes.length);
            // Moves past the six clock-reference bytes.
            packetBuffer.skipBytes(6);
            // The 33-bit PCR base in 90 kHz units uses four full bytes plus the top bit of the
            // fifth. For example, bytes 00 00 00 01 80 give 3.
            return (pcrBytes[0] & 0xFFL) << 25 | (pcrBytes[1] & 0xFFL) << 17 | (pcrBytes[2] & 0xFFL) << 9 | (pcrBytes[3] & 0xFFL) << 1 | (pcrBytes[4] & 0xFFL) >> 7;
        } else {
            return -9223372036854775807L;
        }
    }

    /**
     * Empty or null entries leave entry unchanged, which may be null. A single key with no entry
     * returns the mapped object itself. Otherwise each mapped value is merged into entry with chain().
     */
    public static TtmlStyle mergeEntries(TtmlStyle entry, String[] entries, Map<String, TtmlStyle> entriesMap) {
        if (entry == null) {
            if (entries == null) return null;

            if (entries.length == 1) {
                entry = entriesMap.get(entries[0]);
            } else if (entries.length > 1) {
                entry = new TtmlStyle();
                for (String key : entries) {
                    entry.chain(entriesMap.get(key));
                }
            }
        } else {
            if ((entries != null) && (entries.length == 1))
                entry.chain(entriesMap.get(entries[0]));
            else if ((entries != null) && (entries.length > 1))
                for (String key : entries) {
                    entry.chain(entriesMap.get(key));
                }
        }
        return entry;
    }
}
