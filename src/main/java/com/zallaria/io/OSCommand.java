package com.zallaria.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Allows you to execute an OS command.
 *
 */
public class OSCommand {

    /**
     * The command to execute.
     */
    private String command;

    /**
     * The process executing the command.
     */
    private Process process = null;

    /**
     * The input to the process to execute.
     */
    private InputStream input;

    /**
     * The output from the process to execute.
     */
    private ByteArrayOutputStream stdOutput = new ByteArrayOutputStream();

    /**
     * Error output from the process to execute.
     */
    private ByteArrayOutputStream errOutput = new ByteArrayOutputStream();

    /**
     * The pipe to the standard-output of the process.
     */
    private Pipe stdOutputPipe;

    /**
     * The pipe to the error-output from the process.
     */
    private Pipe errOutputPipe;

    /**
     * Create an OsCommand object.
     * @param command the command to execute.
     */
    public OSCommand(String command) {
        this.command = command;
    }


    /**
     * Create an OsCommand object and execute it.
     * @param command the command to execute.
     * @return the OsCommand object after the command has been executed.
     * @throws IOException if the command does not exist or cannot be executed.
     */
    static OSCommand execute(String command) throws IOException {
        OSCommand osCommand = new OSCommand(command);
        osCommand.execute();
        return osCommand;
    }

    /**
     * Execute the command. Will pipe the definied input to the process. Start
     * thereafter two process-threads, one for the outputstream and and one for
     * the error stream.
     * @throws IOException if the process can't be executed.
     */
    public void execute() throws IOException {
        // Runtime.exec(String) splits the command on whitespace and runs it without a shell, so
        // quotes, pipes and redirections are not interpreted.
        process = Runtime.getRuntime().exec(command);
        if (input != null) {
            // The input is copied to the process's stdin on its own thread; this pipe is not kept,
            // so nothing waits for it.
            new Pipe(input, process.getOutputStream());
        }
        // Both outputs are drained on separate threads so a process that fills one of them is not
        // blocked waiting for a reader.
        stdOutputPipe = new Pipe(process.getInputStream(), stdOutput);
        errOutputPipe = new Pipe(process.getErrorStream(), errOutput);
    }


    /**
     * Set the input which will be written to the executing process.
     * @param input the input to the process.
     */
    public void setInput(InputStream input) {
        this.input = input;
    }

    /**
     * Set the input in form of a string (encoded with the platform's default
     * charset).
     * @param input string input to the process.
     */
    public void setInput(String input) {
        setInput(new ByteArrayInputStream(input.getBytes()));
    }

    /**
     * Blocks until all error-output is received from process, then return it
     * returns as a String.
     *
     * @return Returns the errOutput as a string.
     */
    public String getErrorOutput() {
        // This requires execute() first; before that the pipe field is null.
        errOutputPipe.waitFor();
        return errOutput.toString();
    }

    /**
     * Blocks until all output is received from process, then this output is
     * returned as a String.
     *
     * @return The stdOutput as a string if you can guarantee that the command
     *         does not produce error output, else use getOutput().
     */
    public String getStdOutput() {
        stdOutputPipe.waitFor();
        return stdOutput.toString();
    }

    /**
     * Returns all output from process blocking until the process is finished.
     *
     * @return first the error-output and thereafter the standard-output.
     */
    public String getOutput() {
        // Error output comes first, and the "\n" is added only when both are non-empty, so "warn"
        // and "ok" give "warn\nok".
        String erroutput = getErrorOutput();
        String stdoutput = getStdOutput();
        if (erroutput.length() == 0) {
            return stdoutput;
        }
        if (stdoutput.length() == 0) {
            return erroutput;
        }
        return erroutput + "\n" + stdoutput;
    }

    /**
     * The command return code. Blocks until process is finished.
     * @return the return code from the process executed.
     */
    public int returnCode() {
        // This waits for the process only, not for the output pipes. An interrupt does not end the
        // wait; it is kept for the caller.
        boolean interrupted = false;
        while (true) {
            try {
                process.waitFor();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted)
            Thread.currentThread().interrupt();
        return process.exitValue();
    }
}
