/*
 * Stand-in for the PDF service host's class cl.solnoria.pdfservice.producers.PageType,
 * which can't be had here: a compiled page type of the renderer, whose foreground (FG)
 * object is read from the resource /fpg/<FG object id>.obj. The renderer is not rebuilt.
 */
package cl.solnoria.pdfservice.producers;

import cl.solnoria.fpg.Page;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PageType {

    private String name;
    private int prologObjID;
    private int fgObjID;
    private Page page;
    private byte[] fg;

    public PageType(String name, int prologObjID, int fgObjID, byte[] header) {
        this.name = name;
        this.prologObjID = prologObjID;
        this.fgObjID = fgObjID;
        this.page = new Page(header);
    }

    public int getPrologObjID() {
        return prologObjID;
    }

    public void setPrologObjID(int prologObjID) {
        this.prologObjID = prologObjID;
    }

    public Page getPage() {
        return page;
    }

    public void setHeader(byte[] header) {
        page.setHeader(header);
    }

    public int getFGObjID() {
        return fgObjID;
    }

    /** Reads the compiled FG object. */
    public void setFG() throws IOException {
        InputStream in = PageType.class.getResourceAsStream("/fpg/" + fgObjID + ".obj");
        if ( in == null ) {
            throw new IOException("FG object " + fgObjID + " not found.");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            fg = out.toByteArray();
        } finally {
            in.close();
        }
    }

    public String toString() {
        return new StringBuffer(name).append(": prolog=").append(prologObjID)
                .append(", header=").append(page.getHeader().length).append(" bytes")
                .append(", FG=").append(fgObjID)
                .append(fg == null ? " (not read)" : " (" + fg.length + " bytes)").toString();
    }
}
