package cl.solnoria.lsg.pdfservice.na;

import cl.solnoria.core.util.Padder;
import cl.solnoria.fpg.DocumentModel;

import java.util.List;

/**
 * Iterated two levels deep. hasMorePages moves to the next page and quedanMasAhorrantes moves to
 * the next cuota on it. The per-cuota getters read currentDetalleCuota, so they are valid only
 * after quedanMasAhorrantes has returned true.
 */
public class NADocumentModel implements DocumentModel, Constants {

    private static final long serialVersionUID = 8726066343162890228L;

    private int nPaginas;
    /**
     * Stays 0 until the first hasMorePages call. The page-total getters index paginaActual-1, so
     * calling them earlier throws ArrayIndexOutOfBoundsException.
     */
    private int paginaActual = 0;
    private int nCuotas;
    private int nDetallesPagina;
    /**
     * Starts at -1 so that the pre-increment in quedanMasAhorrantes reads list index 0 first.
     */
    private int currentCuota = -1;
    private NADetalleCuota currentDetalleCuota;
    private List detalleCuotasList;
    private long montoTotal;
    private String nombrePeriodo;
    private String codigoBarraTesoreria;
    private String fechaTopePago;
    private String direccion;
    private String comuna;
    private String ciudad;
    private String totalAPagar;
    private String tipoAhorro;
    private String tipoAhorroAbreviado;
    private String sucursal;
    private String valorUF;

    private String[] totalNumeroCuentas;
    private String[] totalMontoUF;
    private String[] totalMontoPesos;


    protected String periodo;
    protected String rutEmpresa;
    protected String razonSocial;
    protected String oficina;
    protected String folio;

    private String index;


    /**
     * True if there are more cuotas in the current page.
     *
     * @return boolean
     */
    public boolean quedanMasAhorrantes() {
        // nDetallesPagina is incremented even when the call returns false, and only hasMorePages
        // resets it. nCuotas is consumed here, so getNCuotas returns the remaining count. With 40
        // cuotas over 3 pages, this yields 17, 17 and 6 rows.
        if ( nDetallesPagina++ < MAX_CUOTAS_PER_PAGE && nCuotas > 0 ) {
            this.currentDetalleCuota = (NADetalleCuota) detalleCuotasList.get(++currentCuota);
            nCuotas--;
            return true;
        } else {
            return false;
        }
    }


    /**
     * Returns 0 always.
     *
     * @return int
     */
    public int pageType() {
        // Every page uses the same layout type.
        return 0;
    }


    /**
     * @param nPaginas the nPaginas to set
     */
    public void setNPaginas(int nPaginas) {
        // Reallocates the three total arrays and discards any totals already set, so call this
        // before the setTotal* methods.
        this.nPaginas = nPaginas;
        this.totalNumeroCuentas = new String[this.nPaginas];
        this.totalMontoUF       = new String[this.nPaginas];
        this.totalMontoPesos    = new String[this.nPaginas];
    }


    /**
     * @return the nPaginas
     */
    public int getNPaginas() {
        return nPaginas;
    }


    /**
     * @param nCuotas the nCuotas to set
     */
    public void setNCuotas(int nCuotas) {
        // Must not exceed the size of detalleCuotasList, because quedanMasAhorrantes reads one
        // list entry per counted cuota.
        this.nCuotas = nCuotas;
    }


    /**
     * @return the nCuotas
     */
    public int getNCuotas() {
        return nCuotas;
    }


    /**
     * @param list the list to set
     */
    public void setDetalleCuotas(List list) {
        this.detalleCuotasList = list;
    }


    /**
     * @return the list
     */
    public List getDetalleCuotas() {
        return detalleCuotasList;
    }


    /**
     * Retorna el número de página actual.
     *
     * @return int
     */
    public int getPaginaActual() {
        return this.paginaActual;
    }


    /**
     * @param montoTotal the montoTotal to set
     */
    public void setMontoTotal(long montoTotal) {
        this.montoTotal = montoTotal;
    }


    /**
     * @return the montoTotal
     */
    public long getMontoTotal() {
        return montoTotal;
    }


    /**
     * @param nombrePeriodo the nombrePeriodo to set
     */
    public void setNombrePeriodo(String nombrePeriodo) {
        this.nombrePeriodo = nombrePeriodo;
    }


    /**
     * @return the nombrePeriodo
     */
    public String getNombrePeriodo() {
        return nombrePeriodo;
    }


    /**
     * @param codigoBarraTesoreria the codigoBarraTesoreria to set
     */
    public void setCodigoBarraTesoreria(String codigoBarraTesoreria) {
        this.codigoBarraTesoreria = codigoBarraTesoreria;
    }


    /**
     * @return the codigoBarraTesoreria
     */
    public String getCodigoBarraTesoreria() {
        return codigoBarraTesoreria;
    }


    /**
     * @return the numeroCuenta
     */
    public String getNumeroCuenta() {
        return this.currentDetalleCuota.getNumeroCuenta();
    }


    /**
     * @return the numeroCuentas
     */
    public String getNumeroCuentas() {
        return this.currentDetalleCuota.getNumeroCuentas();
    }


    /**
     * @param fechaTopePago the FTP to set
     */
    public void setFechaTopePago(String fechaTopePago) {
        this.fechaTopePago = fechaTopePago;
    }


    /**
     * @return the FTP
     */
    public String getFechaTopePago() {
        return fechaTopePago;
    }


    /**
     * @param folio the folio to set
     */
    public void setFolio(String folio) {
        this.folio = folio;
    }


    /**
     * @return the folio
     */
    public String getFolio() {
        // folio must parse as an int, otherwise NumberFormatException is thrown. The returned
        // value is formatted by Padder, whereas docID returns the raw string.
        return Padder.padSeparators(Integer.parseInt(this.folio));
    }


    /**
     * @return the nombreAhorrante
     */
    public String getNombreAhorrante() {
        return this.currentDetalleCuota.getNombreAhorrante();
    }


    /**
     * @param direccion the direccion to set
     */
    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }


    /**
     * @return the direccion
     */
    public String getDireccion() {
        return direccion;
    }


    /**
     * @param comuna the comuna to set
     */
    public void setComuna(String comuna) {
        this.comuna = comuna;
    }


    /**
     * @return the comuna
     */
    public String getComuna() {
        return comuna;
    }


    /**
     * @param ciudad the ciudad to set
     */
    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }


    /**
     * @return the ciudad
     */
    public String getCiudad() {
        return ciudad;
    }


    /**
     * @param tipoAhorro the tipoAhorro to set
     */
    public void setTipoAhorro(String tipoAhorro) {
        this.tipoAhorro = tipoAhorro;
    }


    /**
     * @return the tipoAhorro
     */
    public String getTipoAhorro() {
        return tipoAhorro;
    }


    /**
     * @param tipoAhorroAbreviado the tipoAhorroAbreviado to set
     */
    public void setTipoAhorroAbreviado(String tipoAhorroAbreviado) {
        this.tipoAhorroAbreviado = tipoAhorroAbreviado;
    }


    /**
     * @return the tipoAhorroAbreviado
     */
    public String getTipoAhorroAbreviado() {
        return tipoAhorroAbreviado;
    }


    /**
     * @param valorUF the valorUF to set
     */
    public void setValorUF(String valorUF) {
        this.valorUF = valorUF;
    }


    /**
     * @return the valorUF
     */
    public String getValorUF() {
        return valorUF;
    }


    /**
     * Numeración de la página actual en formato "X/Y".
     *
     * @return String
     */
    public String getNumeracionPagina() {
        // Page 2 of 3 gives "2/3". Before the first hasMorePages call it gives "0/3".
        return new StringBuffer(String.valueOf(paginaActual))
                    .append("/")
                    .append(nPaginas)
                    .toString();
    }


    /**
     * @param oficina the oficina to set
     */
    public void setOficina (String oficina) {
        this.oficina = oficina;
    }


    /**
     * @return the oficina
     */
    public String getOficina () {
        return oficina;
    }


    /**
     * @param sucursal the sucursal to set
     */
    public void setSucursal (String sucursal) {
        this.sucursal = sucursal;
    }


    /**
     * @return the sucursal
     */
    public String getSucursal () {
        return sucursal;
    }


    /**
     * @param totalAPagar the totalAPagar to set
     */
    public void setTotalAPagar(String totalAPagar) {
        this.totalAPagar = totalAPagar;
    }


    /**
     * @return the totalAPagar
     */
    public String getTotalAPagar() {
        return totalAPagar;
    }


    /**
     * @param periodo the periodo to set
     */
    public void setPeriodo(String periodo) {
        this.periodo = periodo;
    }


    /**
     * @return the periodo
     */
    public String getPeriodo() {
        return periodo;
    }


    /**
     * @param razonSocial the razonSocial to set
     */
    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }


    /**
     * @return the razonSocial
     */
    public String getRazonSocial() {
        return razonSocial;
    }

    /**
     * @return the rutAhorrante
     */
    public String getRutAhorrante() {
        return this.currentDetalleCuota.getRutAhorrante();
    }


    /**
     * @param rutEmpresa the rutEmpresa to set
     */
    public void setRutEmpresa(String rutEmpresa) {
        this.rutEmpresa = rutEmpresa;
    }


    /**
     * @return the rutEmpresa
     */
    public String getRutEmpresa() {
        return rutEmpresa;
    }


    /**
     * @return the montoUF
     */
    public String getMontoUF() {
        return this.currentDetalleCuota.getMontoUF();
    }


    /**
     * @return the montoPesos
     */
    public String getMontoPesos() {
        return this.currentDetalleCuota.getMontoPesos();
    }


    /**
     * @param pagina page number, starting at 1
     * @param value the total to set
     */
    public void setTotalNumeroCuentas(int pagina, String value) {
        // pagina is 1-based, from 1 to nPaginas.
        this.totalNumeroCuentas[pagina-1] = value;
    }


    /**
     * @return the total
     */
    public String getTotalNumeroCuentas() {
        // Reads the total for the page most recently entered by hasMorePages.
        return totalNumeroCuentas[paginaActual-1];
    }


    /**
     * @param pagina page number, starting at 1
     * @param value the total to set
     */
    public void setTotalMontoUF(int pagina,String value) {
        this.totalMontoUF[pagina-1] = value;
    }


    /**
     * @return the total
     */
    public String getTotalMontoUF() {
        return totalMontoUF[paginaActual-1];
    }


    /**
     * @param pagina page number, starting at 1
     * @param value the total to set
     */
    public void setTotalMontoPesos(int pagina,String value) {
        this.totalMontoPesos[pagina-1] = value;
    }


    /**
     * @return the total
     */
    public String getTotalMontoPesos() {
        return totalMontoPesos[paginaActual-1];
    }



    public String docID() {
        // Unformatted folio, used as the document identifier.
        return this.folio;
    }


    public String docIndex() {
        // Built once and cached, so later setter calls do not change it. rutEmpresa loses its last
        // two characters and its dots: "76.123.456-7" becomes "76123456". It must be non-null and
        // at least 2 characters long. oficina is parsed as an int, so "007" becomes 7.
        if ( index == null ) {
            index = new StringBuffer(String.valueOf(periodo))
                                .append("/")
                                .append(folio)
                                .append("/")
                                .append(rutEmpresa.substring(0,rutEmpresa.length()-2).replaceAll("\\.",""))
                                .append("/")
                                .append(razonSocial)
                                .append("/")
                                .append(Integer.parseInt(oficina))
                                .append("/")
                                .append(tipoAhorroAbreviado)
                                .toString();
        }
        return index;
    }


    public boolean hasMorePages() {
        // With nPaginas 0 this returns false immediately. Each advance resets the per-page row
        // count used by quedanMasAhorrantes.
        if ( paginaActual < nPaginas ) {
            paginaActual++;
            nDetallesPagina = 0;
            return true;
        } else {
            return false;
        }
    }

}
