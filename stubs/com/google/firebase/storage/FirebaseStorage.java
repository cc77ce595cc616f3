// Stand-in for the unserved Firebase Storage SDK: stores the files in a folder on this machine,
// the system property firebase.storage.dir or else firebase-storage-standin under java.io.tmpdir,
// and serves them for download over HTTP on a loopback port.
package com.google.firebase.storage;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    final File root;
    private String downloadBase;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            String dir = System.getProperty("firebase.storage.dir",
                    new File(System.getProperty("java.io.tmpdir"), "firebase-storage-standin").getPath());
            instance = new FirebaseStorage(new File(dir));
        }
        return instance;
    }

    /** The http:// address that the stored files are downloaded from; the server starts on first use. */
    synchronized String downloadBase() throws IOException {
        if (downloadBase == null) {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            http.createContext("/", exchange -> {
                File file = new File(root, exchange.getRequestURI().getPath());
                boolean found = file.isFile() && !exchange.getRequestURI().getPath().contains("..");
                exchange.sendResponseHeaders(found ? 200 : 404, found ? file.length() : -1);
                if (found) {
                    try (OutputStream body = exchange.getResponseBody()) {
                        Files.copy(file.toPath(), body);
                    }
                }
                exchange.close();
            });
            http.start();
            downloadBase = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort();
        }
        return downloadBase;
    }

    /** The root of the bucket. */
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
