/*
 * Writes a table of the page's exception, its message and its escaped stack trace, then lets the
 * base Handler write the rest of the page.
 */
package com.zallaria.araspect.handlers;

import com.zallaria.araspect.ExceptionInfo;
import com.zallaria.html.CellHeader;
import com.zallaria.html.HtmlWriter;
import com.zallaria.html.Table;
import com.zallaria.html.Text;

/**
 * Handler for the ExceptionInfo of an error page: shows the exception's message and stack trace.
 */
public class ExceptionInfoHandler extends Handler {

    void writeInspectorHtml(HtmlWriter out) {
        ExceptionInfo info = (ExceptionInfo) getPath().getSafeValue();

        String message = info.getException().getMessage();
        // Preformatted text is written as it is, so the stack trace is escaped here.
        Text stackTrace = new Text(HtmlWriter.escape(info.getStackTrace()));
        stackTrace.setPreFormated(true);

        Table table = new Table();
        table.addRow(new CellHeader("Exception", 2));
        table.addRow(new CellHeader("Message"),
                new Text(message == null ? info.getException().toString() : message));
        table.addRow(new CellHeader("Stack Trace"), stackTrace);
        table.writeTo(out);

        // Called after the table, so the exception comes first on the page.
        super.writeInspectorHtml(out);
    }
}
