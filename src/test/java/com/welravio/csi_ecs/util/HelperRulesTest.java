/*
 * Checks the rules of the app's static helpers by calling them directly and comparing with literal
 * expected values. The rules covered are which file and team-space names are accepted, how a name
 * maps to a file kind, how dates and byte counts are shown and read back, that the stored-password
 * cipher round-trips, and how listings sort by name. Most assertions pass the input as the
 * message, so a failure names the case that broke.
 */
package com.welravio.csi_ecs.util;

import com.welravio.csi_ecs.bean.FileFolderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules of the helpers that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

    @Test
    public void namesWithReservedCharactersBlankOrOnlyDotsAreRefused() {
        // Leading dots and dots inside a name are accepted; only a name of nothing but two dots is
        // among the refused cases below.
        for (String ok : new String[]{"a.txt", "报告 2026.docx", ".profile", "a..b"}) {
            assertTrue(ok, PublicTools.checkFileNameLegal(ok));
        }
        // null, empty and whitespace-only names must fail, as must any name holding one of the
        // nine characters / \ : * ? " < > |.
        for (String bad : new String[]{null, "", "   ", "..", "a/b", "a\\b", "a:b", "a*b", "a?b", "a\"b", "a<b", "a>b", "a|b"}) {
            assertFalse(bad, PublicTools.checkFileNameLegal(bad));
        }
        // A 255-character team-space name is accepted and a 256-character one refused, so the
        // length limit is inclusive at 255.
        char[] name = new char[255];
        Arrays.fill(name, 't');
        assertTrue(PublicTools.checkTeamSpaceNameLegal(new String(name)));
        assertFalse(PublicTools.checkTeamSpaceNameLegal(new String(name) + "t"));
        // The slash rule holds for team-space names as well as file names.
        assertFalse(PublicTools.checkTeamSpaceNameLegal("Sales/East"));
    }

    @Test
    public void fileKindFollowsTheExtensionInAnyCase() {
        // The end of the name decides the kind, in any case: "IMG_1.JPG" is an image, "a.jpg.txt"
        // is text because an earlier known extension does not count, and README or an unlisted
        // extension such as .tar gives OTHER.
        String[][] cases = {{"IMG_1.JPG", "IMAGE_TYPE"}, {"a.docx", "WORD_TYPE"}, {"a.pptx", "PPT_TYPE"}, {"a.xls", "EXCEL_TYPE"},
                {"a.pdf", "PDF_TYPE"}, {"a.rar", "RAR_TYPE"}, {"a.zip", "ZIP_TYPE"}, {"a.mp3", "MUSIC_TYPE"}, {"a.mp4", "VIDEO_TYPE"},
                {"run.log", "TXT_TYPE"}, {"app.apk", "APK_TYPE"}, {"a.jpg.txt", "TXT_TYPE"}, {"README", "OTHER"}, {"a.tar", "OTHER"}};
        for (String[] c : cases) {
            assertEquals(c[0], c[1], PublicTools.getFileMimeType(c[0]));
        }
        // A null name is expected to give OTHER rather than throw.
        assertEquals("OTHER", PublicTools.getFileMimeType(null));
    }

    @Test
    public void datesReadBackAsShownAndSizesAreFormattedInBinaryUnits() {
        // The time carries 42 seconds on purpose, so the test shows that the default format drops
        // them.
        long time = new GregorianCalendar(2026, Calendar.MARCH, 5, 9, 7, 42).getTimeInMillis();
        // A null pattern selects the default year/month/day hour:minute form, which has no
        // seconds.
        String shown = PublicTools.formatData(null, time);
        assertEquals("2026/03/05 09:07", shown);
        // Reading the shown text back with the same default pattern loses the seconds, so the
        // result is 42 000 ms before the original time.
        assertEquals(time - 42000, PublicTools.stringToData(null, shown).getTime());
        // the date picker builds its text without zero padding
        assertEquals(time - 42000, PublicTools.stringToData(null, "2026/3/5 9:7").getTime());
        // Text that does not fit the pattern is expected to give null, not an exception.
        assertNull(PublicTools.stringToData(null, "5 March"));
        // An explicit pattern is used as given and keeps the seconds.
        assertEquals("2026-03-05 09:07:42", PublicTools.formatData("yyyy-MM-dd HH:mm:ss", time));

        // Sizes use 1024-based units with no space before the unit and no trailing zeros. 1023
        // stays in bytes, and 1536 = 1.5 × 1024 shows as 1.5KB.
        assertEquals("0B", PublicTools.formatFileLength(0));
        assertEquals("1023B", PublicTools.formatFileLength(1023));
        assertEquals("1.5KB", PublicTools.formatFileLength(1536));
        // 10L << 20 is 10 × 2^20, shown as 10MB. 5L << 28 is 1.25 × 2^30, shown as 1.25GB. 2L <<
        // 40 is 2 × 2^40, shown as 2TB.
        assertEquals("10MB", PublicTools.formatFileLength(10L << 20));
        assertEquals("1.25GB", PublicTools.formatFileLength(5L << 28));
        assertEquals("2TB", PublicTools.formatFileLength(2L << 40));
    }

    @Test
    public void storedPasswordDecryptsBackAndMd5IsLowerCaseHex() throws Exception {
        // The same text is encrypted twice, and the two outputs must differ, yet each must still
        // decrypt to the original.
        String first = EnDecrypUtil.AesEncrypt("alice123 密码");
        String second = EnDecrypUtil.AesEncrypt("alice123 密码");
        assertFalse(first.contains("alice123"));
        assertNotEquals(first, second);
        assertEquals("alice123 密码", EnDecrypUtil.AesDecrypt(first));
        assertEquals("alice123 密码", EnDecrypUtil.AesDecrypt(second));
        // Text that AesEncrypt did not produce is expected to decrypt to null rather than throw.
        assertNull(EnDecrypUtil.AesDecrypt("not a stored password"));

        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // byte2Hex must give two lowercase hex digits per byte, with leading zeros kept, which
        // makes 32 characters for a 16-byte MD5 digest.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EnDecrypUtil.byte2Hex(md5.digest("abc".getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void namesSortByPinyinAmongLatinNamesWithFoldersFirst() {
        List<FileFolderInfo> list = new ArrayList<>();
        // In this fixture a leading slash marks a folder: it sets type 0 and is stripped from the
        // name, and every other entry gets type 1.
        for (String name : new String[]{"中国.txt", "b.txt", "/文档", "Zed.txt", "阿里.txt", "/Apps", "C.txt"}) {
            FileFolderInfo f = new FileFolderInfo();
            f.setType((byte) (name.startsWith("/") ? 0 : 1));
            f.setName(name.replace("/", ""));
            list.add(f);
        }
        Collections.sort(list, SortFactory.getFileFolderInfoComparator(SortFactory.FILE_NAME, "ASC"));
        // In ascending order folders come first, then files. Chinese names fall among Latin ones
        // by pinyin, ignoring case: 阿里 (a…) precedes b, 文档 (w…) follows Apps, and 中国 (zh…) follows
        // Zed.
        assertEquals(Arrays.asList("Apps", "文档", "阿里.txt", "b.txt", "C.txt", "Zed.txt", "中国.txt"), names(list));
        Collections.sort(list, SortFactory.getFileFolderInfoComparator(SortFactory.FILE_NAME, "DESC"));
        // Descending order reverses each group, but folders still come before files.
        assertEquals(Arrays.asList("文档", "Apps", "中国.txt", "Zed.txt", "C.txt", "b.txt", "阿里.txt"), names(list));
    }

    /**
     * Gives the names in list order, so a whole ordering can be compared in one assertion.
     */
    private static List<String> names(List<FileFolderInfo> list) {
        List<String> names = new ArrayList<>();
        for (FileFolderInfo f : list) {
            names.add(f.getName());
        }
        return names;
    }
}
