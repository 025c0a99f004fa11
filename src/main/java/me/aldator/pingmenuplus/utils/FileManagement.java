package me.aldator.pingmenuplus.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import me.aldator.pingmenuplus.Main;

public class FileManagement {
	
	/**
	 * Writes the plugin jar's resource of the file's name to that file.
	 */
	public static void copyResource(File file) throws IOException {
		try(InputStream in = Main.getInstance().getResource(file.getName())) {
			Files.copy(in, file.toPath());
		}
	}

}
