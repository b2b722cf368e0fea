/*
 * Checks that a Pipe copies every byte of an in-memory input stream to an output stream, in order.
 */
package com.zallaria.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import junit.framework.Assert;
import junit.framework.TestCase;
import junit.textui.TestRunner;

/**
 *
 * Test the Pipe class.
 *
 */
public class PipeTestCase extends TestCase {

    /**
     * @param name the name of the test.
     */
    public PipeTestCase(String name) {
        super(name);
    }

    public static void main(String[] args) {
        TestRunner.main(new String[] { PipeTestCase.class.getName() });
    }

    /**
     * Verifies that the bytes are piped through.
     */
    public void test() {
        byte[] bytes = {'d', 'e', 'f', 'g'};
        ByteArrayInputStream input = new ByteArrayInputStream(bytes);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        Pipe pipe = new Pipe(input, output);

        // Blocks until run's finally block marks the pipe done, so the output is complete before
        // it is read.
        pipe.waitFor();

        byte[] outputBytes = output.toByteArray();

        // The length check together with the per-byte checks shows that no byte was dropped, added
        // or reordered.
        Assert.assertTrue(outputBytes.length == 4);
        Assert.assertTrue(outputBytes[0] == bytes[0]);
        Assert.assertTrue(outputBytes[1] == bytes[1]);
        Assert.assertTrue(outputBytes[2] == bytes[2]);
        Assert.assertTrue(outputBytes[3] == bytes[3]);
    }
}
