/*
 * Stand-in for the maker's FPG library class cl.solnoria.fpg.Page, which can't be had
 * here: a compiled page, of which only its header is used.
 */
package cl.solnoria.fpg;

public class Page {

    private byte[] header;

    public Page(byte[] header) {
        this.header = header;
    }

    public byte[] getHeader() {
        return header;
    }

    public void setHeader(byte[] header) {
        this.header = header;
    }
}
