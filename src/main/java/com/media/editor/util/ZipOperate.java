/*
 * Wraps the zip4j library to pack a file or folder into a zip archive and to unpack an archive
 * into a folder. Each method returns 0 on success and -1 when the library throws ZipException.
 * Both directions set the archive's file name charset to GBK, so names written by compressZip read
 * back the same in uncompressZip. compressZip accepts either a full zip path or a directory; for a
 * directory it builds the zip name with stripExtension and calls itself once with that path.
 */
package com.media.editor.util;

import android.util.Log;

import java.io.File;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;

public class ZipOperate {
    private final static String TAG = "CompressOperate_zip4j";

    /**
     * 去掉字符串中的后缀名，根据‘.’ 去掉  如：去掉c.mp4中的.mp4 返回c
     * @param checkString
     */
    public static String stripExtension(String checkString) {
        // Only a dot after the first character counts, so ".hidden" comes back unchanged;
        // otherwise the cut is at the last dot, so "a.b.mp4" becomes "a.b".
        int point = checkString.indexOf(".");
        String sourceFileName = checkString;
        if (point > 0) {
            sourceFileName = checkString.substring(0, checkString.lastIndexOf("."));
            Log.i(TAG, "checkString: 校验过的sourceFileName是：" + sourceFileName);
        }
        return sourceFileName;
    }

    /**
     * zip4j压缩文件
     *
     * @param srcPathName  Zip源文件
     * @param targetPathName  目标zip文件路径
     * @return 0成功
     */
    public static int compressZip(String srcPathName,
                                  String targetPathName, String password) {
        File srcPathFile = new File(srcPathName);
        File targetPathFile = new File(targetPathName);
        try {
            ZipFile zf = new ZipFile(targetPathFile);
            zf.setFileNameCharset("GBK"); // 解决压缩文件名和解压缩文件后文件名/文件夹名问题
            ZipParameters parameters = new ZipParameters();
            parameters.setCompressionMethod(8);  // 压缩方式
            parameters.setCompressionLevel(5);  // 压缩级别
            // A null or empty password leaves the archive unencrypted; any other value applies to
            // every entry added below.
            if (password != null && !password.isEmpty()) {   // 设置密码，注意new String()是空字符串
                     parameters.setEncryptFiles(true); // 设置压缩文件加密
                     parameters.setEncryptionMethod(0); // 加密方式
                     parameters.setPassword(password.toCharArray());
            }

            // For an existing directory target, the archive is named after the source without its
            // extension: source /x/clip.mp4 with target /out gives /out/clip.zip. The recursive
            // call then sees a non-directory path and adds the entries there.
            if (targetPathFile.isDirectory()) {   // 判断目标路径是目录还是明细的文件
                // 获取压缩后的文件名字（后缀名为zip）
                String zipFileName = stripExtension(srcPathFile.getName()) + ".zip";
                // 添加targetPathName最终压缩文件名字
                String zipFilePath = targetPathName + "/" + zipFileName;
                Log.i(TAG, "保存压缩文件的路径(zipFilePath)：" + zipFilePath);
                return ZipOperate.compressZip(srcPathName, zipFilePath, password);
            }
            // Folders are added with their contents and single files as one entry, both with the
            // same parameters.
            if(srcPathFile.isDirectory()) {
                zf.addFolder(srcPathFile, parameters);//整个文件夹打包压缩到zip文件里面
            } else {
                zf.addFile(srcPathFile, parameters);  //将srcPathFile打包压缩到zip文件里面
            }

            Log.i(TAG, "compressZip4j: 压缩成功");
            return 0;
        } catch (ZipException e) {
            // Only ZipException maps to -1; other runtime exceptions reach the caller.
            Log.e(TAG, "compressZip4j: 异常：" + e);
            return -1;
        }
    }

    /**
     * zip4j解压文件
     *
     * @param strZipFile         Zip源文件
     * @param strDestinationPath 目标文件路径
     * @return 0 成功
     */
    public static int uncompressZip(String strZipFile,
                                    String strDestinationPath, String password) {
        File srcPathFile = new File(strZipFile); //压缩文件
        File targetPathFile = new File(strDestinationPath);  //解压缩后的文件
        try {
            ZipFile zf = new ZipFile(srcPathFile);
            zf.setFileNameCharset("GBK"); // 解决压缩文件名和解压缩文件后文件名/文件夹名问题
            // The archive is checked before anything is extracted, so a damaged or non-zip file
            // ends in -1 through the catch below.
            if (!zf.isValidZipFile()) {
                throw new ZipException("压缩文件不合法,可能被损坏.");
            }
            if (targetPathFile.isDirectory() && !targetPathFile.exists()) {
                targetPathFile.mkdir();
            }
            // An encrypted archive with a null password is rejected up front; an empty string is
            // still passed on to extraction.
            if (zf.isEncrypted()) {
                if (password == null) {
                    throw new ZipException("压缩文件已加密,需要密码.");
                }
                zf.setPassword(password.toCharArray());
            }
            zf.extractAll(strDestinationPath);

            Log.i(TAG, "uncompressZip4j: 解压成功");
            return 0;
        } catch (ZipException e) {
            Log.e(TAG, "uncompressZip4j: 异常：" + e);
            return -1;
        }
    }
}
