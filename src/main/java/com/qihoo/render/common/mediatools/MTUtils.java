/*
 * Static helpers for a media-tools module: shared date formats, a table of integer code constants,
 * file and stream housekeeping, caller tracing, unit conversion and reading a channel name from
 * the installed package. The static appContext is the one piece of shared state; getContext and
 * getResources simply read it, so it must be assigned before those two are called.
 * getMediaToolsDir builds on isExternalStorageMounted and ensureDirExists to pick and prepare a
 * working directory. getDate builds on getDateInt.
 */
package com.qihoo.render.common.mediatools;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MTUtils {
    private static final String TAG ="MTUtils";

    /**
     * Only assigned from outside this class; while it is null, getResources throws a
     * NullPointerException.
     */
    public static Context appContext;

    public static final SimpleDateFormat FORMAT_DATE_TIME_MINUTE = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat FORMAT_CHINESE_DATE = new SimpleDateFormat("yyyy年MM月dd日");
    public static final SimpleDateFormat FORMAT_DATE_TIME_SECOND = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * 带毫秒及"_"的标准时间格式：yyyy_MM_dd_HH_mm_ss_SS
     */
    public static final SimpleDateFormat FORMAT_DATE_TIME_MILLIS_UNDERSCORE = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SS");

    public static final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat FORMAT_CHINESE_DATE_TIME_MINUTE = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    /**
     * 标准时间格式：yyyyMMddHHmmss
     */
    public static final SimpleDateFormat FORMAT_COMPACT_DATE_TIME = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    /**
     * 月日格式：MM月dd日
     */
    public static final SimpleDateFormat FORMAT_CHINESE_MONTH_DAY = new SimpleDateFormat("MM月dd日", Locale.getDefault());

    /**
     * 时间格式：HH:mm
     */
    public static final SimpleDateFormat FORMAT_TIME_MINUTE = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * 带毫秒的时间格式：HH:mm:ss.SSS
     */
    public static final SimpleDateFormat FORMAT_TIME_MILLIS = new SimpleDateFormat("HH:mm:ss.SSS");

    /**
     * 时间格式：HH:mm:ss
     */
    public static final SimpleDateFormat FORMAT_TIME_SECOND = new SimpleDateFormat("HH:mm:ss");

    /**
     * Each constant's value is the number spelled in its name.
     */
    public static final int CODE_0= 0;
    public static final int CODE_1= 1;
    public static final int CODE_2= 2;
    public static final int CODE_3= 3;
    public static final int CODE_4= 4;

    public static final int CODE_NEG_16= -16;
    public static final int CODE_NEG_17= -17;
    public static final int CODE_NEG_18= -18;
    public static final int CODE_NEG_19= -19;
    public static final int CODE_NEG_20= -20;
    public static final int CODE_NEG_21= -21;
    public static final int CODE_NEG_22= -22;
    public static final int CODE_NEG_23= -23;
    public static final int CODE_NEG_24= -24;
    public static final int CODE_NEG_25= -25;

   public static final int	CODE_NEG_65536	= -65536;
    public static final int CODE_NEG_65537= -65537;
    public static final int CODE_NEG_65538= -65538;

    public static final int CODE_NEG_65539= -65539;
    public static final int CODE_NEG_65540= -65540;
    public static final int CODE_NEG_65541= -65541;
    public static final int CODE_NEG_65542= -65542;
    public static final int CODE_NEG_65553= -65553;
    public static final int CODE_NEG_65554= -65554;
    public static final int CODE_NEG_65555= -65555;
    public static final int CODE_NEG_65556= -65556;
    public static final int CODE_NEG_65557= -65557;

    public static final int CODE_NEG_69632= -69632;
    public static final int CODE_NEG_69633= -69633;
    public static final int CODE_NEG_69634= -69634;

    public static final int CODE_NEG_69635= -69635;
    public static final int CODE_NEG_69636= -69636;
    public static final int CODE_NEG_69637= -69637;

    public static final int CODE_NEG_4096= -4096;
    public static final int CODE_NEG_4097= -4097;
    public static final int CODE_NEG_4098= -4098;

    public static final int CODE_NEG_20480= -20480;
    public static final int CODE_NEG_20481= -20481;
    public static final int CODE_NEG_20482= -20482;

    public static final int CODE_NEG_131072= -131072;
    public static final int CODE_NEG_131073= -131073;
    public static final int CODE_NEG_131074= -131074;
    public static final int CODE_NEG_131075= -131075;

    public static final int CODE_NEG_196608= -196608;
    public static final int CODE_NEG_196609= -196609;

    public static final int CODE_NEG_200704= -200704;
    public static final int CODE_NEG_200705= -200705;
    public static final int CODE_NEG_200706= -200706;

    public static final int CODE_NEG_262144= -262144;
    public static final int CODE_NEG_262145= -262145;
    public static final int CODE_NEG_262146= -262146;
    public static final int CODE_NEG_262147= -262147;
    public static final int CODE_NEG_262148= -262148;
    public static final int CODE_NEG_262149= -262149;
    public static final int CODE_NEG_262150= -262150;
    public static final int CODE_NEG_262151= -262151;
    public static final int CODE_NEG_262152= -262152;
    public static final int CODE_NEG_262153= -262153;

    public static final int CODE_NEG_266240= -266240;
    public static final int CODE_NEG_266241= -266241;
    public static final int CODE_NEG_266242= -266242;

    public static final int CODE_NEG_266243= -266243;
    public static final int CODE_NEG_266244= -266244;
    public static final int CODE_NEG_266245= -266245;
    public static final int CODE_NEG_266246= -266246;






    /**
     * mkdirs also creates missing parents. Its boolean result is ignored, so a failed creation
     * passes silently. A path that already exists as a plain file is left untouched.
     */
    public static void ensureDirExists(String outputDir) {

        File parentDir = new File(outputDir);

        if (!parentDir.exists()) {

            parentDir.mkdirs();
        }
    }

    /**
     * 获取mediatools目录（外部存储可用时位于其根目录下，否则位于应用私有目录下），并确保其中存在.nomedia文件
     * <p/>
     *
     * @return 返回mediatools目录路径，以分隔符结尾
     */

    public static String getMediaToolsDir(Context context) {

        // The path is either the external storage root or an app-private directory, then
        // "mediatools" plus a trailing separator is appended. For example, a root of /sdcard gives
        // /sdcard/mediatools/.
        String rootPath = null;

        if (isExternalStorageMounted()) {

            File sdCard = Environment.getExternalStorageDirectory();

            rootPath = sdCard.getAbsolutePath();

        } else {

            // getDir creates this private directory if it does not exist yet.
            File dataDir = context.getDir("mediatools_private", Context.MODE_PRIVATE);

            rootPath = dataDir.getAbsolutePath();
        }

        rootPath += File.separator + "mediatools" + File.separator;

        // The directory must exist before the .nomedia file can be created inside it.
        ensureDirExists(rootPath);

        String nomediafile = rootPath+".nomedia";

        File file = new File(nomediafile);

        // The marker is created only when missing. Any creation failure is swallowed, so the path
        // is still returned without the marker.
        if (!file.isFile()){
            try {

                file.createNewFile();

            }catch (Exception e){

            }
        }

        return rootPath;
    }

    public static Context getContext() {

        return appContext;
    }

    public static boolean isExternalStorageMounted() {

        String state = Environment.getExternalStorageState();

        // Only the fully mounted state counts; a read-only mount or an absent card returns false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {

            return true;
        }
        return false;
    }

    /**
     * 关闭Cursor
     */
    public static final void closeCursor(Cursor cursor) {

        // A null cursor is accepted and ignored.
        if (null != cursor) {

            cursor.close();
        }
    }

    /**
     * 关闭输入流
     */
    public static final void close(InputStream is) {

        if (null != is) {

            try {

                is.close();

            } catch (IOException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭输出流
     */
    public static final void close(OutputStream os) {

        if (null != os) {

            try {

                os.close();

            } catch (IOException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Same null-tolerant, exception-swallowing pattern as the stream close helpers.
     */
    public static final void closeChannel(FileChannel fc) {

        if (null != fc) {

            try {

                fc.close();

            } catch (IOException e) {

                e.printStackTrace();
            }
        }
    }

    public static String getCallerInfo() {

        String msg = null;

        String callerFileName = null;

        String callerMethodName = null;

        int callerLineNumber = 0;

        long callerThreadId = 0;

        String callThreadName = null;

        // The stack is read from the innermost frame outward.
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();

        if (traces == null) {

            return null;
        }

        for (StackTraceElement traceElement : traces) {

            // Native frames and frames of java.lang.Thread, such as getStackTrace itself, are
            // skipped. The first remaining frame is the one reported.
            if (traceElement.isNativeMethod()) {

                continue;
            }

            String traceClassName = traceElement.getClassName();

            if (traceClassName.equals(Thread.class.getName())) {

                continue;
            }

            callerFileName = traceElement.getFileName();

            callerMethodName = traceElement.getMethodName();

            callerLineNumber = traceElement.getLineNumber();

            callerThreadId = Thread.currentThread().getId();

            callThreadName = Thread.currentThread().getName();

            // Produces text like "[ main: 1: Foo.java:42 bar ]": thread name, thread id, file,
            // line and method. The result stays null if every frame was skipped.
            msg = "[ " + callThreadName + ": " + callerThreadId + ": " + callerFileName + ":" + callerLineNumber + " " + callerMethodName + " ]";
            break;
        }
        return msg;
    }

    public static boolean isNonEmptyString(String text) {

        return text != null && !text.isEmpty();
    }

    /**
     * 将dp值转换为px
     */
    public static int dip2px(Context ctx, float value) {

        // Multiplying by density and adding 0.5 before truncating rounds positive results to the
        // nearest pixel. For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28. For negative
        // values, truncation goes toward zero, so -10dp gives -27.
        return (int) (value * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int parseInt(String string, int defaultValue) {

        int ret = defaultValue;

        // Any parse failure, including a null or non-numeric string such as "12a", yields
        // defaultValue.
        try {

            ret = Integer.parseInt(string);

        } catch (Exception e) {

            ret = defaultValue;
        }
        return ret;
    }

    public static int getDateInt(long value) {

        Date date = new Date(value);

        // A new formatter is built on every call and uses the default time zone. The eight-digit
        // yyyyMMdd result parses comfortably within int range.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

        return Integer.parseInt(simpleDateFormat.format(date));
    }

    public static int getDate() {

        return getDateInt(System.currentTimeMillis());
    }
    public static Resources getResources() {

        return MTUtils.getContext().getResources();
    }
    public static String getChannel(Context context) {

        String channelName = "";

        // sourceDir is the path of the installed package archive, which is opened as a zip.
        String sourceDir = context.getApplicationInfo().sourceDir;

        ZipFile zipFile = null;

        try {

            zipFile = new ZipFile(sourceDir);

            Enumeration<?> entries = zipFile.entries();

            String name;

            while(entries.hasMoreElements()) {

                name = ((ZipEntry)entries.nextElement()).getName();

                // Only the first entry whose name starts with META-INF/channel is used; later
                // matches are ignored.
                if(name.startsWith("META-INF/channel")) {
                    channelName = name;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 渠道名为entry名中第一个"_"之后的部分
        String[] separateName = channelName.split("_");
        if(separateName != null && separateName.length >= 2) {
            return channelName.substring(separateName[0].length() + 1);
        }

        return "";
    }

}
