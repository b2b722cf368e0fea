package com.zallaria.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A class that pipes bytes from an input-stream to an output-stream. Used
 * to pipe data to and from a running process.
 *
 */
public class Pipe extends Thread {

    /**
     * True when the piping has finished.
     */
    private boolean done = false;

    /**
     * Object to use for synchronization.
     */
    private Object semaphore = new Object();

    /**
     * The input-stream to read from.
     */
    private InputStream input;

    /**
     * The output-stream to write to.
     */
    private OutputStream output;

    /**
     * Create a new Pipe thread reading the input and writing it to output
     * streams. The reading will continue until the end of the inputstream has
     * been reached.
     *
     * @param input To read from.
     * @param output To write to.
     */
    public Pipe(InputStream input, OutputStream output) {
        this.input = input;
        this.output = output;
        // The thread is started after both fields are set, so it sees them; copying begins as soon
        // as the object exists.
        start();
    }

    /**
     * Wait until the piping is done.
     */
    public void waitFor() {
        synchronized (semaphore) {
            // done is checked under the same lock done() takes, so a finish between the check and
            // wait() cannot be missed.
            // An interrupt does not end the wait; it is kept for the caller.
            boolean interrupted = false;
            while (!done) {
                try {
                    semaphore.wait();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted)
                Thread.currentThread().interrupt();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    public void run() {
        int read;
        try {
            // This copies one byte per call until end of stream; neither stream is closed here.
            while ((read = input.read()) != -1) {
                output.write(read);
            }
        } catch (IOException e) {
            // A failing stream ends the piping.
        } finally {
            // This is in finally so waiters are released even when a stream fails.
            done();
        }
    }

    /**
     * Mark the piping as done and wake up all waiting threads.
     */
    private void done() {
        synchronized (semaphore) {
            done = true;
            semaphore.notifyAll();
        }
    }
}
