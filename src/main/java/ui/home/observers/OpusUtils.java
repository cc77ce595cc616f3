/*
 * Collects unrelated static helpers: Opus codec setup data, and log calls whose tags share the
 * prefix TransportRuntime. It also holds a drawable lookup that throws instead of returning null,
 * an RTP URI builder, a timestamp reader for packets, and a merge of map entries into one object.
 * None of them keeps state.
 */
package ui.home.observers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import fa.g0_2;
import fa.v_2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OpusUtils {

    private static final int SAMPLE_RATE = 48000;

    public static List<byte[]> buildCodecSpecificData(byte[] header) {
        // Reads bytes 10 and 11 as a little-endian 16-bit sample count, so the header needs at
        // least 12 bytes. Example: 0x38 then 0x01 gives 312.
        int preSkip = (header[11] & 0xFF) << 8 | (header[10] & 0xFF);
        // Multiplying before dividing keeps precision: 312 samples at 48000 Hz give 312 ×
        // 1,000,000,000 / 48000 = 6,500,000 ns.
        long codecDelayNs = preSkip * 1000000000L / SAMPLE_RATE;
        // A fixed 80 ms, expressed in nanoseconds.
        long seekPreRollNs = 80000000;

        // The list holds, in this order, the header itself, then the delay, then the pre-roll,
        // each of the last two as eight bytes.
        ArrayList<byte[]> data = new ArrayList<>(3);
        data.add(header);
        data.add(longToNativeBytes(codecDelayNs));
        data.add(longToNativeBytes(seekPreRollNs));

        return data;
    }

    public static byte[] longToNativeBytes(long value) {
        // The layout follows the device's byte order, so the same value gives different arrays on
        // little-endian and big-endian platforms.
        return ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(value).array();
    }

    /**
     * Example: "Uploader" becomes "TransportRuntime.Uploader".
     */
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
        Drawable drawable = d.c_2.b(context, i);
        if (drawable != null) {
            return drawable;
        }
        // The message carries the requested id, so a failed lookup can be traced to its resource.
        throw new IllegalStateException(("Invalid resource ID: " + i).toString());
    }

    public static ea.m_2 createRtpUri(int port) {
        Uri uri = Uri.parse(g0_2.n("%s:%d", "rtp://0.0.0.0", Integer.valueOf(port)));
        return new ea.m_2(uri);
    }

    public static long parseFrameTimestamp(v_2 packetBuffer, int expectedHeaderSize, int expectedPid) {
        packetBuffer.F(expectedHeaderSize);
        if (packetBuffer.a() < 5) {
            // -9223372036854775807 is one above Long.MIN_VALUE and is returned on every path that
            // finds no timestamp; here it is returned because a() is below 5 after F.
            return -9223372036854775807L;
        }
        int remainingPacketSize = packetBuffer.f();
        // Rejects when bit 0x800000 is set, or when bits 8 to 20 (masked with 0x1fff00 and shifted
        // down by 8) differ from expectedPid. Example: 0x012340 yields 0x123.
        if ((8388608 & remainingPacketSize) != 0 || ((remainingPacketSize & 0x001fff00) >> 8 != expectedPid)) {
            return -9223372036854775807L;
        }
        // the adaptation field must be present, long enough and flag a clock reference
        if ((remainingPacketSize & 32) != 0 && packetBuffer.u() >= 7 && packetBuffer.a() >= 7 && (packetBuffer.u() & 16) == 16) {
            byte[] pcrBytes = new byte[6];
            // Copies six bytes starting at index b of array a, then moves b past them.
            System.arraycopy(packetBuffer.a, packetBuffer.b, pcrBytes, 0, pcrBytes.length);
            packetBuffer.b += 6;
            // Forms a 33-bit value: bytes 0 to 3 supply 32 bits shifted left by one, and the top
            // bit of byte 4 fills bit 0. The rest of byte 4 and all of byte 5 are unused. Example:
            // 00 00 00 01 80 gives 2 + 1 = 3.
            return (pcrBytes[0] & 0xFFL) << 25 | (pcrBytes[1] & 0xFFL) << 17 | (pcrBytes[2] & 0xFFL) << 9 | (pcrBytes[3] & 0xFFL) << 1 | (pcrBytes[4] & 0xFFL) >> 7;
        } else {
            return -9223372036854775807L;
        }
    }

    /**
     * With no starting entry, a single key returns the very object the map holds, not a new one.
     * Several keys build a new f_2 and pass each mapped value to a(). A null or empty key array
     * leaves the starting entry as it was, so null in gives null out. A key missing from the map
     * passes null to a().
     */
    public static z9.f_2 mergeEntries(z9.f_2 entry, String[] entries, Map<String, z9.f_2> entriesMap) {
        if (entry == null) {
            if (entries == null) return null;

            if (entries.length == 1) {
                entry = entriesMap.get(entries[0]);
            } else if (entries.length > 1) {
                entry = new z9.f_2();
                for (String key : entries) {
                    entry.a(entriesMap.get(key));
                }
            }
        } else {
            // With a starting entry, one key and several keys behave alike: each mapped value is
            // passed to entry.a().
            if ((entries != null) && (entries.length == 1))
                entry.a(entriesMap.get(entries[0]));
            else if ((entries != null) && (entries.length > 1))
                for (String key : entries) {
                    entry.a(entriesMap.get(key));
                }
        }
        return entry;
    }
}
