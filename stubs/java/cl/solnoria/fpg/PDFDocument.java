/*
 * Stand-in for the maker's FPG library class cl.solnoria.fpg.PDFDocument, which can't
 * be had here: a rendered PDF. The renderer is not rebuilt, so it holds nothing.
 */
package cl.solnoria.fpg;

public class PDFDocument {
}
