package com.ixreno.sunwind.device;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the battery's firmware side of the wire (a device, not rebuilt): builds the replies
 * of a {@link BmsDevice} from its state in the frame layouts the app's parsers read (BleJBD and
 * BleNewJBD with BatteryDetailBean / BatteryVoltageBean / BatteryBaoHuBean / AdvancedBean, BleAX
 * with AxAdvancedBean, BleTB, BleFMT, BleJH, BleBW_Three), and checks the requests the app sends.
 */
final class BmsFrames {

    private BmsFrames() {
    }

    // ---- JBD: DD cmd status len data chkH chkL 77 ----

    /** 0x10000 minus the sum of the bytes, low 16 bits. */
    static int jbdChecksum(byte[] b, int from, int to) {
        int sum = 0;
        for (int i = from; i < to; i++) {
            sum += b[i] & 0xff;
        }
        return (0x10000 - sum) & 0xffff;
    }

    /** A reply: DD reg 00 len payload, checksum over status, length and payload, then 77. */
    static byte[] jbdReply(int reg, byte[] payload) {
        byte[] f = new byte[payload.length + 7];
        f[0] = (byte) 0xdd;
        f[1] = (byte) reg;
        f[2] = 0;
        f[3] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 4, payload.length);
        int chk = jbdChecksum(f, 2, 4 + payload.length);
        f[f.length - 3] = (byte) (chk >> 8);
        f[f.length - 2] = (byte) chk;
        f[f.length - 1] = 0x77;
        return f;
    }

    /** A request DD A5|5A reg len data chk 77 is whole and its checksum (over reg, len, data) holds. */
    static boolean jbdRequestValid(byte[] f) {
        int n = f.length;
        if (n < 7 || (f[0] & 0xff) != 0xdd || f[n - 1] != 0x77 || (f[3] & 0xff) != n - 7) {
            return false;
        }
        int chk = ((f[n - 3] & 0xff) << 8) | (f[n - 2] & 0xff);
        return chk == jbdChecksum(f, 2, n - 3);
    }

    /** DD03 basic information. */
    static byte[] jbdBasic(BmsDevice d) {
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        u16(p, d.packMv / 10);
        u16(p, d.currentMa / 10);
        u16(p, d.remainingMah / 10);
        u16(p, d.fullMah / 10);
        u16(p, d.cycles);
        u16(p, d.productionDate);
        u16(p, d.balance);
        u16(p, d.balance >>> 16);
        u16(p, d.protection);
        p.write(d.softwareVersion);
        p.write(d.soc);
        p.write((d.chargeOn ? 1 : 0) | (d.dischargeOn ? 2 : 0));
        p.write(d.cellsMv.length);
        p.write(d.temperatures.length);
        for (int t : d.temperatures) {
            u16(p, t + 2731);
        }
        return jbdReply(0x03, p.toByteArray());
    }

    /** DD04 cell voltages in mV. */
    static byte[] jbdCells(BmsDevice d) {
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        for (int mv : d.cellsMv) {
            u16(p, mv);
        }
        return jbdReply(0x04, p.toByteArray());
    }

    /** DDAA protection counters. */
    static byte[] jbdCounts(BmsDevice d) {
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        for (int c : d.protectCounts) {
            u16(p, c);
        }
        return jbdReply(0xaa, p.toByteArray());
    }

    /** One parameter register, two bytes. */
    static byte[] jbdRegister(int reg, int value) {
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        u16(p, value);
        return jbdReply(reg, p.toByteArray());
    }

    // ---- AX: Modbus RTU, slave 01 ----

    /** CRC-16/Modbus (reflected 0xA001, start 0xFFFF). */
    static int crc16(byte[] b, int from, int to) {
        int crc = 0xffff;
        for (int i = from; i < to; i++) {
            crc ^= b[i] & 0xff;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xa001 : crc >>> 1;
            }
        }
        return crc;
    }

    /** Appends the CRC, low byte first. */
    static byte[] withCrc(byte[] f) {
        byte[] out = new byte[f.length + 2];
        System.arraycopy(f, 0, out, 0, f.length);
        int crc = crc16(f, 0, f.length);
        out[f.length] = (byte) crc;
        out[f.length + 1] = (byte) (crc >> 8);
        return out;
    }

    static boolean crcValid(byte[] f) {
        int n = f.length;
        if (n < 3) {
            return false;
        }
        int crc = crc16(f, 0, n - 2);
        return (f[n - 2] & 0xff) == (crc & 0xff) && (f[n - 1] & 0xff) == (crc >> 8);
    }

    /** Reply to function 03: 01 03 n*2 registers CRC. */
    static byte[] axRead(BmsDevice d, int start, int count) {
        // Any count is answered, with 0 for registers never set. A Modbus slave rejects a quantity
        // outside 1 to 125 with exception code 03, and this stub never sends an exception.
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        p.write(0x01);
        p.write(0x03);
        p.write(count * 2);
        for (int i = 0; i < count; i++) {
            u16(p, axRegister(d, start + i));
        }
        return withCrc(p.toByteArray());
    }

    /**
     * The live block 0x1000..0x1027 in the layout BleAX.setBatteryData reads; any other address
     * comes from the device's register map (0 when never set).
     */
    static int axRegister(BmsDevice d, int addr) {
        int r = addr - 0x1000;
        int[] t = d.temperatures;
        int[] c = d.cellsMv;
        if (r >= 0 && r < 40) {
            if (r == 0) return c.length;
            if (r == 1) return d.softwareVersion;
            if (r == 2) return d.soh;
            if (r == 3) return d.packMv / 10;
            if (r == 4) return d.currentMa / 100 + 10000;
            if (r >= 5 && r <= 10) return r - 5 < t.length ? t[r - 5] + 400 : 0;
            if (r == 11) return t.length > 0 ? max(t) + 400 : 0;
            if (r == 12) return t.length > 0 ? min(t) + 400 : 0;
            if (r == 13) return c.length > 0 ? max(c) : 0;
            if (r == 14) return c.length > 0 ? min(c) : 0;
            if (r == 15) return 1;//battery type
            if (r == 16) return d.soc;
            if (r == 17) return d.fullMah / 10;
            if (r == 18) return d.remainingMah / 10;
            if (r == 19) return d.cycles;
            if (r == 20) return d.protection;
            if (r >= 23 && r - 23 < c.length) return c[r - 23];
            if (r >= 23) return 0;
        }
        Integer v = d.registers.get(addr);
        return v == null ? 0 : v;
    }

    // ---- TB: little-endian hex text, 112 chars, then '^' ----

    /** The frame text BleTB.sendMsg(String) reads: 22 header bytes, then the cells, zero-filled. */
    static String tbText(BmsDevice d) {
        StringBuilder s = new StringBuilder();
        le(s, d.packMv, 4);
        le(s, d.currentMa, 4);
        le(s, d.fullMah, 4);
        le(s, d.cycles, 2);
        le(s, d.soc, 2);
        le(s, d.temperatures.length > 0 ? d.temperatures[0] - 85 : 0, 1);
        le(s, 0, 1);
        le(s, d.protection, 1);
        le(s, 0, 3);
        for (int mv : d.cellsMv) {
            le(s, mv, 2);
        }
        while (s.length() < 112) {
            s.append('0');
        }
        return s.toString();
    }

    /**
     * On the wire: the ASCII of the text, '^', and a line end. BleTB parses the part before the
     * last '^' when that '^' arrives, and trims it, so each frame is read on arrival.
     */
    static byte[] tbFrame(BmsDevice d) {
        return (tbText(d) + "^\r\n").getBytes();
    }

    // ---- FMT: ':' addr cmd ver len data check '~' in ASCII hex text ----

    /**
     * len (4 digits) counts the frame's characters; check = ~(sum of the characters between ':'
     * and it) & 0xFF, as the app's FMT request literals carry it.
     */
    static byte[] fmtFrame(String cmdVer, String data) {
        String body = "01" + cmdVer + String.format("%04X", 14 + data.length()) + data;
        return (":" + body + String.format("%02X", fmtCheck(body)) + "~").getBytes(StandardCharsets.US_ASCII);
    }

    private static int fmtCheck(String body) {
        int sum = 0;
        for (char c : body.toCharArray()) sum += c;
        return ~sum & 0xff;
    }

    static boolean fmtValid(byte[] f) {
        String t = new String(f, StandardCharsets.US_ASCII);
        int n = t.length();
        return n >= 14 && t.charAt(0) == ':' && t.charAt(n - 1) == '~' && Integer.parseInt(t.substring(7, 11), 16) == n
                && Integer.parseInt(t.substring(n - 3, n - 1), 16) == fmtCheck(t.substring(1, n - 3));
    }

    /** New-protocol data (type 51), in the order BleFMT.sendNewData reads it. */
    static byte[] fmtData(BmsDevice d) {
        StringBuilder s = new StringBuilder("E6070308091E00");//time: year LE, month, day, h, m, s
        be(s, d.packMv, 4);
        be(s, d.currentMa, 4);
        be(s, d.soc, 1);
        be(s, d.soh, 1);
        be(s, d.cycles, 2);
        be(s, d.remainingMah, 4);
        be(s, d.fullMah, 4);//full
        be(s, d.fullMah, 4);//design
        be(s, d.cellsMv.length, 1);
        for (int mv : d.cellsMv) be(s, mv, 2);
        be(s, d.temperatures.length, 1);
        for (int t : d.temperatures) be(s, t / 10, 2);//°C, signed
        be(s, 0, 1);//work state
        be(s, (d.dischargeOn ? 1 : 0) | (d.chargeOn ? 2 : 0), 1);
        be(s, 2, 1);//balance bytes
        be(s, d.balance, 2);
        le(s, d.protection, 4);
        be(s, 0, 2);//capacity, other protections
        be(s, 0, 1);//reserved
        be(s, 0x0101, 2);//boot, hardware
        be(s, d.softwareVersion, 1);
        s.append(hex(String.format("%-15.15s", d.name).getBytes(StandardCharsets.US_ASCII)));
        s.append(hex("2203".getBytes(StandardCharsets.US_ASCII)));//date
        be(s, 0, 6);//reserved
        return fmtFrame("5151", s.toString());
    }

    // ---- JH: 5A 13 len payload CRC-16/Modbus (low byte first) ----

    /** The reply to 5A1300, in the order BleJH.sendMsg(String) reads it. */
    static byte[] jhData(BmsDevice d) {
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        u32(p, d.currentMa / 1000);//whole A: BleJH shows it unscaled
        u32(p, d.fullMah);
        u32(p, d.fullMah);
        u32(p, d.remainingMah);
        u16(p, d.packMv);
        u16(p, d.soc);
        u16(p, d.cycles);
        p.write(new byte[8], 0, 8);//calibration values, not read
        for (int i = 0; i < 2; i++) u16(p, i < d.temperatures.length ? d.temperatures[i] : 0);
        p.write(new byte[10], 0, 10);//not read
        for (int i = 0; i < 16; i++) {
            int mv = i < d.cellsMv.length ? d.cellsMv[i] : 0;
            p.write(mv);//little-endian
            p.write(mv >> 8);
        }
        u16(p, 0);//error times
        u32(p, d.fullMah);
        byte[] serial = String.format("%-8.8s", d.name).getBytes(StandardCharsets.US_ASCII);
        p.write(serial, 0, 8);
        for (int c : d.protectCounts) u16(p, c);
        p.write(new byte[8], 0, 8);//last over-voltage, temperature, current
        byte[] payload = p.toByteArray();
        byte[] f = new byte[payload.length + 3];
        f[0] = 0x5a;
        f[1] = 0x13;
        f[2] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 3, payload.length);
        return withCrc(f);
    }

    // ---- BW: 7F 10 02 len cmd payload sum, little-endian fields ----

    /** len counts the whole frame; the last byte makes all bytes sum to 0 (as in the app's requests). */
    static byte[] bwFrame(int cmd, byte[] payload) {
        byte[] f = new byte[payload.length + 6];
        f[0] = 0x7f;
        f[1] = 0x10;
        f[2] = 0x02;
        f[3] = (byte) f.length;
        f[4] = (byte) cmd;
        System.arraycopy(payload, 0, f, 5, payload.length);
        int sum = 0;
        for (int i = 0; i < f.length - 1; i++) sum += f[i];
        f[f.length - 1] = (byte) -sum;
        return f;
    }

    static boolean bwValid(byte[] f) {
        int sum = 0;
        for (byte b : f) sum += b;
        return f.length == 6 && f[0] == 0x7f && f[1] == 0x10 && (sum & 0xff) == 0;
    }

    /** Command 0x11 in the layout BleBW_Three.getDetail reads: voltages in 10 mV, current and Ah in 0.1. */
    static byte[] bwDetail(BmsDevice d) {
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        u32(p, d.protection);
        u16le(p, d.currentMa / 100);
        u16le(p, d.cellsMv.length > 0 ? max(d.cellsMv) / 10 : 0);
        u16le(p, d.cellsMv.length > 0 ? min(d.cellsMv) / 10 : 0);
        u16le(p, d.packMv / 10);
        for (int i = 0; i < 2; i++) p.write(i < d.temperatures.length ? d.temperatures[i] / 10 : 0);
        u16le(p, d.cycles);
        u16le(p, d.remainingMah / 100);
        u16le(p, d.fullMah / 100);
        p.write((d.dischargeOn ? 0x80 : 0) | (d.chargeOn ? 0x40 : 0));
        return bwFrame(0x11, p.toByteArray());
    }

    /** Command 0x12: 6 bytes not read, the cell count, cells in mV, balance bits (cell n = bit n). */
    static byte[] bwCells(BmsDevice d) {
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        p.write(new byte[6], 0, 6);
        p.write(d.cellsMv.length);
        for (int mv : d.cellsMv) u16le(p, mv);
        for (int i = (d.cellsMv.length + 7) / 8 - 1; i >= 0; i--) p.write(d.balance >> (8 * i));
        return bwFrame(0x12, p.toByteArray());
    }

    // ---- helpers ----

    private static void u16(ByteArrayOutputStream p, int v) {
        p.write(v >> 8);
        p.write(v);
    }

    private static void u16le(ByteArrayOutputStream p, int v) {
        p.write(v);
        p.write(v >> 8);
    }

    private static void u32(ByteArrayOutputStream p, int v) {
        u16(p, v >> 16);
        u16(p, v);
    }

    private static void be(StringBuilder s, int v, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) {
            s.append(String.format("%02X", (v >> (8 * i)) & 0xff));
        }
    }

    private static void le(StringBuilder s, int v, int bytes) {
        for (int i = 0; i < bytes; i++) {
            s.append(String.format("%02X", (v >> (8 * i)) & 0xff));
        }
    }

    private static int max(int[] a) {
        int m = a[0];
        for (int v : a) m = Math.max(m, v);
        return m;
    }

    private static int min(int[] a) {
        int m = a[0];
        for (int v : a) m = Math.min(m, v);
        return m;
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02X", x & 0xff));
        }
        return s.toString();
    }
}
