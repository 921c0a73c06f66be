/*
 * Holds a text file (an .ass subtitle file, judging by the name) as a list of lines. Text can be
 * substituted in those lines and the result written out to another path. The usual order is
 * readFile(filePath), then modifyText, then saveFile. The two-argument readFile only checks that
 * the file exists and has non-empty text, and does not fill the line list.
 */
package com.media.editor.video.template;

import android.text.TextUtils;

import com.media.editor.util.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AssFileLoader {
    //lines of the loaded file
    private List<String> mlistLines = new ArrayList<>();

    //modify text
    public void modifyText(String originText, String modifyText) {
        for (int cout = 0; cout < mlistLines.size(); cout++) {
            String line = mlistLines.get(cout);
            // Replacement works within each line only, so text spanning a line break never
            // matches. Every occurrence in a matching line is replaced.
            if (line.contains(originText)) {
                String replaceTxt = line.replace(originText, modifyText);
                mlistLines.set(cout, replaceTxt);
            }
        }
    }

    //read ass file
    public boolean readFile(String filePath) {
        File file = new File(filePath);
        // A missing file raises FileNotFoundException and also yields false.
        if (file.isDirectory()) {
            return false;
        } else {
            try {
                InputStream instream = new FileInputStream(file);
                InputStreamReader inputreader
                        = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                while ((line = buffreader.readLine()) != null) {
                    // readLine strips the line terminator, so each line gets "\n" back and CRLF
                    // input is saved with LF endings.
                    line += "\n";
                    // Lines from a second readFile call are added after the ones already loaded.
                    mlistLines.add(line);
                }
                instream.close();
                return true;
            } catch (java.io.FileNotFoundException e) {
                return false;
            } catch (IOException e) {
                return false;
            }
        }
    }

    public boolean readFile(String path, String fileName) {
        File file = new File(path, fileName);
        if (!file.exists()) {
            return false;
        } else {
            String content = FileUtil.readText(file);
            if (TextUtils.isEmpty(content))
                return false;
        }
        return true;
    }

    //Save file
    public void saveFile(String fileNewName) {

        String allLines = "";
        for (int cout = 0; cout < mlistLines.size(); cout++) {
            String newLine = mlistLines.get(cout);
            allLines += newLine;
        }

        // If nothing was loaded, or every loaded line is empty, no file is created or written.
        if (TextUtils.isEmpty(allLines)) {
            return;
        }
        File newFile = new File(fileNewName);

        if (!newFile.exists()) {
            try {
                newFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileUtil.writeText(newFile, allLines);
    }
}
