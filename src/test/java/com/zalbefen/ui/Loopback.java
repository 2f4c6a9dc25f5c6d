/*
 * Runs a JDK HttpServer on the loopback interface that serves one byte body at one path and counts
 * the times it does. It also gives a bounded wait that keeps the Robolectric main looper running
 * while downloads finish on other threads. Tests build it, pass url(path) to the screen, and stop
 * server in their @After method.
 */
package com.zalbefen.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** A loopback server for download tests; a bounded wait on the main looper. */
final class Loopback {
    final HttpServer server;
    final AtomicInteger served = new AtomicInteger();

    /** Serves body at path on a free loopback port; other paths answer 404. */
    Loopback(String path, byte[] body) throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the default. url()
        // reads the chosen port back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The && only reaches incrementAndGet for the served path, so served counts successful
            // requests only. After the increment it is always above 0, so it never changes found.
            boolean found = exchange.getRequestURI().getPath().equals(path) && served.incrementAndGet() > 0;
            // A length of -1 tells HttpServer to send no body, which is what the 404 answer uses.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(found ? body : new byte[0]);
            }
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Idles the main looper while background work goes on, at most 5 s. */
    static void idleWhile(BooleanSupplier waiting) throws InterruptedException {
        // At most 500 rounds with a 10 ms sleep each, about 5 s. On timeout it returns without an
        // error, so the caller's next assertion reports the failure.
        for (int i = 0; i < 500 && waiting.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
