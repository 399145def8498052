/*
 * Part of the stand-in for the game's file server (OSS), see GameServerStub: builds the house
 * bundle zip (bundle-1.4.8.11.zip) from the project's own placeholder folders for houses 2-8, so
 * their files are not committed a second time as a zip.
 */
package com.obmebex.stub.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BundleZip {

    /** The first and last house the bundle holds; house 1 ships with the game. */
    static final int FIRST_HOUSE = 2;
    static final int LAST_HOUSE = 8;

    /**
     * The asset root, as the engine finds it: the system property matown.assets, else
     * src/main/assets under the working directory.
     */
    public static File assetRoot() {
        return new File(System.getProperty("matown.assets", "src/main/assets"));
    }

    /**
     * Zips matown/game/house2..8 under the asset root, with entry names relative to the root
     * (e.g. matown/game/house2/room1/room.json); houses whose folder does not exist are left out.
     */
    public static byte[] build(File root) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        // a zip needs one entry at least, so the parent folder always goes in
        zip.putNextEntry(new ZipEntry("matown/game/"));
        zip.closeEntry();
        for (int house = FIRST_HOUSE; house <= LAST_HOUSE; house++) {
            add(zip, new File(root, "matown/game/house" + house), "matown/game/house" + house + "/");
        }
        zip.close();
        return bytes.toByteArray();
    }

    private static void add(ZipOutputStream zip, File file, String name) throws IOException {
        if (file.isDirectory()) {
            zip.putNextEntry(new ZipEntry(name));
            zip.closeEntry();
            File[] children = file.listFiles();
            Arrays.sort(children);
            for (File child : children) {
                add(zip, child, name + child.getName() + (child.isDirectory() ? "/" : ""));
            }
        } else if (file.isFile()) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(Files.readAllBytes(file.toPath()));
            zip.closeEntry();
        }
    }
}
