package cl.solnoria.lsg.pdfservice.na;

import cl.solnoria.core.util.SpanishCollator;

import java.text.Collator;

/**
 * One cuota row. The underscored fields hold raw numbers and the String fields hold display text.
 * Each is set through its own setter, and nothing keeps the two in agreement.
 */
public class NADetalleCuota implements Comparable {

    /**
     * A single collator shared by every instance.
     */
    private static Collator spanishCollator = SpanishCollator.getInstance();

    private String rutAhorrante;
    private String nombreAhorrante;
    private String numeroCuenta;
    /**
     * Raw numeric counterpart of numeroCuentas, set independently of the display text.
     */
    private int _numeroCuentas;
    private double _montoUF;
    private int _montoPesos;
    private String numeroCuentas;
    private String montoUF;
    private String montoPesos;


    /**
     * @return the numeroCuenta
     */
    public String getNumeroCuenta() {
        return numeroCuenta;
    }


    /**
     * @param numeroCuenta the numeroCuenta to set
     */
    public void setNumeroCuenta(String numeroCuenta) {
        this.numeroCuenta = numeroCuenta;
    }


    /**
     * @param value the numeroCuentas value to set
     */
    public void setNumeroCuentasValue(int value) {
        this._numeroCuentas = value;
    }


    /**
     * @return the numeroCuentas value
     */
    public int getNumeroCuentasValue() {
        return _numeroCuentas;
    }


    /**
     * @param value the montoUF value to set
     */
    public void setMontoUFValue(double value) {
        this._montoUF = value;
    }


    /**
     * @return the montoUF value
     */
    public double getMontoUFValue() {
        return _montoUF;
    }


    /**
     * @param value the montoPesos value to set
     */
    public void setMontoPesosValue(int value) {
        this._montoPesos = value;
    }


    /**
     * @return the montoPesos value
     */
    public int getMontoPesosValue() {
        return _montoPesos;
    }


    /**
     * @return the numeroCuentas
     */
    public String getNumeroCuentas() {
        return numeroCuentas;
    }


    /**
     * @param numeroCuentas the numeroCuentas to set
     */
    public void setNumeroCuentas(String numeroCuentas) {
        this.numeroCuentas = numeroCuentas;
    }


    /**
     * @return the nombreAhorrante
     */
    public String getNombreAhorrante() {
        return nombreAhorrante;
    }


    /**
     * @param nombreAhorrante the nombreAhorrante to set
     */
    public void setNombreAhorrante(String nombreAhorrante) {
        this.nombreAhorrante = nombreAhorrante;
    }


    /**
     * @return the rutAhorrante
     */
    public String getRutAhorrante() {
        return rutAhorrante;
    }


    /**
     * @param rutAhorrante the rutAhorrante to set
     */
    public void setRutAhorrante(String rutAhorrante) {
        this.rutAhorrante = rutAhorrante;
    }


    /**
     * @return the montoUF
     */
    public String getMontoUF() {
        return montoUF;
    }


    /**
     * @param montoUF the montoUF to set
     */
    public void setMontoUF(String montoUF) {
        this.montoUF = montoUF;
    }


    /**
     * @return the montoPesos
     */
    public String getMontoPesos() {
        return montoPesos;
    }


    /**
     * @param montoPesos the montoPesos to set
     */
    public void setMontoPesos(String montoPesos) {
        this.montoPesos = montoPesos;
    }


    /**
     * Orders rows by nombreAhorrante using Spanish collation, so accented letters and ñ sort by
     * Spanish rules rather than by character code. Rows with equal names compare as 0. Passing
     * anything other than an NADetalleCuota throws ClassCastException.
     */
    public int compareTo(Object other) {
        NADetalleCuota detalleCuota = (NADetalleCuota) other;
        return spanishCollator.compare(this.nombreAhorrante, detalleCuota.nombreAhorrante);
    }

}
