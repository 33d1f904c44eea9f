/*
 * Appends text to a single file named log inside logDir; the static block creates the sampleapp
 * folder and then the log folder when the class first loads. Each writeLog call opens the file in
 * append mode, writes a newline followed by the text and closes it, printing rather than throwing
 * any IOException.
 */
package com.torsanor.tydgeflow.util;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileLogger {
	private static final String logDir = Environment
        .getExternalStorageDirectory().getPath() + "/sampleapp/log/";

	static {
		String filePath = Environment.getExternalStorageDirectory().getPath()
			+ "/sampleapp";
		File file = new File(filePath);
		if (!file.exists()) {
			file.mkdir();
		}
		File logDirFile = new File(logDir);
		if (!logDirFile.exists()) {
			logDirFile.mkdir();
		}
	}

	public static void writeLog(String log) {
		FileWriter fw = null;
		try {
			fw = new FileWriter(logDir + "/log", true);
			fw.write("\n" + log);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
