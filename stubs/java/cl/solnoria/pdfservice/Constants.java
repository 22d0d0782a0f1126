/*
 * Stand-in for the PDF service host's interface cl.solnoria.pdfservice.Constants,
 * which can't be had here: the base of each document type's constants.
 */
package cl.solnoria.pdfservice;

public interface Constants {
}
