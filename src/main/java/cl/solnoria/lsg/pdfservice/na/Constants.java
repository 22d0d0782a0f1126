/*
 * Shared constants for the NA PDF service: the four selection modes and their log names,
 * savings-type filter codes with their labels, and the per-page row limit. The provider looks up a
 * selection's log name in selectionName by its mode, and turns a filter label into a code through
 * _tipoAhorros_.
 */
package cl.solnoria.lsg.pdfservice.na;

public interface Constants extends cl.solnoria.pdfservice.Constants {
    /** <code>SELECTION_ALL</code> integer indicating the all-cuotas-selection mode. */
    public static final int SELECTION_ALL = 0;

    /** <code>SELECTION_BY_OFICINA</code> integer indicating the selection-by-oficina mode. */
    public static final int SELECTION_BY_OFICINA = 1;

    /** <code>SELECTION_BY_EMPRESA</code> integer indicating the selection-by-empresa mode. */
    public static final int SELECTION_BY_EMPRESA = 2;

    /** <code>SELECTION_BY_FOLIO</code> integer indicating the selection-by-folio mode. */
    public static final int SELECTION_BY_FOLIO = 3;

    /**
     * Indexed by the SELECTION_* value, so the order must match those constants.
     */
    public static final String[] selectionName = {
        "all", "oficina", "empresa", "folio"
    };


    /**
     * Codes 1 to 4 equal a label-array index plus one, e.g. FILTER_METODICO (4) is index 3.
     */
    public final static int FILTER_ALL = 0;
    public final static int FILTER_VOLUNTARIO_AFILIADO_CCAF = 1;
    public final static int FILTER_VOLUNTARIO = 2;
    public final static int FILTER_METODICO_AFILIADO_CCAF = 3;
    public final static int FILTER_METODICO = 4;

    public static final int FILTER_NONE = -1;
    public static final int FILTER_DEFAULT = FILTER_ALL;


    /**
     * The parentheses are backslash-escaped, so these entries work as regular-expression patterns.
     */
    public static final String[] tipoAhorros = {
        "VOLUNTARIO \\(AFILIADO CCAF\\)",
        "VOLUNTARIO",
        "METODICO \\(AFILIADO CCAF\\)",
        "METODICO"
    };

    public static final String[] _tipoAhorros_ = {
        "VOLUNTARIO [AFILIADO CCAF]",
        "VOLUNTARIO",
        "METODICO [AFILIADO CCAF]",
        "METODICO"
    };


    public static final String[] tipoAhorroAbreviados = {
        "VOLUNTARIO",
        "VOLUNTARIO",
        "METODICO",
        "METODICO"
    };

    /**
     * NADocumentModel stops adding detail rows to a page once this many have been taken.
     */
    public final static int MAX_CUOTAS_PER_PAGE = 17;

}
