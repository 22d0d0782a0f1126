/*
 * Stand-in for the maker's publishers library class
 * cl.solnoria.pdf.publishers.PublishOptions, which can't be had here: the options of a
 * publisher; none are used.
 */
package cl.solnoria.pdf.publishers;

public class PublishOptions {
}
