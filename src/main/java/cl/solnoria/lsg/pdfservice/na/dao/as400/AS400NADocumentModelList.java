/*
 * Fills NA document models from two AS400 result sets that the superclass exposes: one header row
 * per document, plus its detail rows. Values shared by the whole list (period code, period name,
 * payment deadline and UF value) are formatted once in the constructor and copied into every
 * header. The header's ninth column sets how many detail rows the detail step reads. Those rows
 * are formatted, sorted, and summed into per-page totals and the amount to pay.
 */
package cl.solnoria.lsg.pdfservice.na.dao.as400;

import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.core.util.Module;
import cl.solnoria.core.util.Padder;
import cl.solnoria.core.util.Rut;
import cl.solnoria.core.util.logging.LogManager;
import cl.solnoria.fpg.DocumentModel;
import cl.solnoria.lsg.pdfservice.na.Constants;
import cl.solnoria.lsg.pdfservice.na.NADetalleCuota;
import cl.solnoria.lsg.pdfservice.na.NADocumentModel;
import cl.solnoria.pdfservice.common.dao.as400.AS400DocumentModelList;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

public class AS400NADocumentModelList extends AS400DocumentModelList implements Constants {

    private static Logger logger = LogManager.getLogger();
    private String periodo;
    private String nombrePeriodo;
    private String sFechaTopePago;
    private String sUFValue;

    public AS400NADocumentModelList(int documentCount,
                                    PreparedStatement documentHeaderStmt,
                                    PreparedStatement documentDetailStmt,
                                    int filter,
                                    AbsoluteDate period,
                                    String sFechaTopePago,
                                    float ufValue) {
        super(documentCount, documentHeaderStmt, documentDetailStmt);
        // Uppercases the month name, keeps its first three letters and appends a slash and the
        // year. A month name shorter than three characters would throw in substring.
        nombrePeriodo = new StringBuffer().append(period.getMonthName().toUpperCase().substring(0, 3)).append
                ("/").append(period.getYear()).toString();
        periodo = new StringBuffer().append(period.getPeriod()).toString();
        this.sFechaTopePago = sFechaTopePago;
        // Shows the UF value with a dollar prefix, after Padder formats it with the arguments 6
        // and 2.
        this.sUFValue =
                new StringBuffer().append("$ ").append(Padder.lpadSeparators(ufValue, 6, 2)).toString();
    }

    protected DocumentModel newDocumentModel() {
        return new NADocumentModel();
    }

    protected void setDocumentModelHeader(DocumentModel docModel)
            throws SQLException {
        NADocumentModel naDocModel = (NADocumentModel) docModel;

        naDocModel.setPeriodo(periodo);
        naDocModel.setNombrePeriodo(nombrePeriodo);
        naDocModel.setFechaTopePago(sFechaTopePago);
        naDocModel.setValorUF(sUFValue);

        // Columns 1 to 9 hold the folio, treasury barcode, company rut, business name, branch,
        // packed address, oficina, 1-based savings type and cuota count.
        naDocModel.setFolio(rsDocumentHeader.getString(1));
        naDocModel.setRutEmpresa(
                new Rut(rsDocumentHeader.getString(3), false).toString());

        String codigoBarraTesoreria = rsDocumentHeader.getString(2);
        naDocModel.setCodigoBarraTesoreria(codigoBarraTesoreria);
        // A barcode of fifteen spaces is still stored; it only triggers a warning.
        if (codigoBarraTesoreria.equals("               ")) {
            logger.warning(
                    new StringBuffer().append(naDocModel.getFolio()).append("/").append(naDocModel.getRutEmpresa()).append(": Código de barra indefinido.").toString());
        }

        String razonSocial =
                truncate(rsDocumentHeader.getString(4).replaceAll("/", " "), 40);
        naDocModel.setRazonSocial(razonSocial.toUpperCase());
        // The check runs on the text before uppercasing, so only an exact uppercase NO ENCONTRADA
        // is logged.
        if (razonSocial.equals("NO ENCONTRADA")) {
            logger.warning(
                    new StringBuffer().append(naDocModel.getFolio()).append("/").append(naDocModel.getRutEmpresa()).append(": Razón social de empresa no encontrada.").toString());
        }

        String sucursal = rsDocumentHeader.getString(5).toUpperCase();
        naDocModel.setSucursal(sucursal);
        if (sucursal.equals("NO ENCONTRADA")) {
            logger.warning(
                    new StringBuffer().append(naDocModel.getFolio()).append("/").append(naDocModel.getRutEmpresa()).append(": Nombre de sucursal empresa no encontrado.").toString());
        }

        String direccionFull = rsDocumentHeader.getString(6).toUpperCase();
        // The address must split into exactly street, comuna and city. String.split drops trailing
        // empty pieces, so "A::B::" gives two parts and takes the fallback.
        String[] parts = direccionFull.split("::");
        if (parts.length == 3) {
            naDocModel.setDireccion(parts[0]);
            naDocModel.setComuna(parts[1]);
            naDocModel.setCiudad(parts[2]);
        } else {
            naDocModel.setDireccion("NO ENCONTRADA");
            naDocModel.setComuna("");
            naDocModel.setCiudad("");
            logger.warning(
                    new StringBuffer().append(naDocModel.getFolio()).append("/").append(naDocModel.getRutEmpresa()).append(": Dirección de empresa no encontrada.").toString());
        }

        naDocModel.setOficina(Padder.lpad(rsDocumentHeader.getInt(7), 3, '0'));

        // Column 8 counts from 1, so a value of 1 selects index 0 in both name arrays, and a value
        // outside their range throws.
        int tipAhorro = rsDocumentHeader.getInt(8) - 1;
        naDocModel.setTipoAhorro(tipoAhorros[tipAhorro]);
        naDocModel.setTipoAhorroAbreviado(tipoAhorroAbreviados[tipAhorro]);
        naDocModel.setNCuotas(rsDocumentHeader.getInt(9));
    }

    protected void setDocumentModelDetail(DocumentModel docModel)
            throws SQLException {
        NADocumentModel naDocModel = (NADocumentModel) docModel;
        int nCuotas = naDocModel.getNCuotas();
        // 17 cuotas por página
        int nPaginas = (nCuotas - 1) / MAX_CUOTAS_PER_PAGE + 1;
        List detalleCuotasList = new ArrayList(nCuotas);

        naDocModel.setNPaginas(nPaginas);
        for (int i = 0; i < nCuotas; ++i) {
            NADetalleCuota detalleCuota = new NADetalleCuota();
            // The return value is not checked, so the detail set must hold at least nCuotas more
            // rows for this document.
            rsDocumentDetail.next();
            String rutAhorrante = rsDocumentDetail.getString(1);
            // wasNull refers to the column just read, so it must come right after getString(1).
            if (!rsDocumentDetail.wasNull()) {
                // Rut de Ahorrante: puede ser nulo
                rutAhorrante = new Rut(rutAhorrante, false).toString();
            } else {
                rutAhorrante = "";
            }
            detalleCuota.setRutAhorrante(Padder.lpad(rutAhorrante, 12));
            String nombreAhorrante =
                    rsDocumentDetail.getString(2).toUpperCase();
            detalleCuota.setNombreAhorrante(truncate(nombreAhorrante, 37));
            // The comparison is made before the name is truncated to 37 characters.
            if (nombreAhorrante.equals("NO ENCONTRADO")) {
                logger.warning(
                        new StringBuffer().append(naDocModel.getFolio()).append("/").append(rutAhorrante).append(": Nombre de Ahorrante no encontrado.").toString());
            }

            int numeroCuenta = rsDocumentDetail.getInt(3);
            detalleCuota.setNumeroCuenta(
                    new StringBuffer().append(Padder.lpadSeparators(numeroCuenta, 7)).append("-").append(Module.mod10(numeroCuenta)).toString());

            int numeroCuentas = rsDocumentDetail.getInt(4);
            double montoUF = rsDocumentDetail.getDouble(5);
            int montoPesos = rsDocumentDetail.getInt(6);
            detalleCuota.setNumeroCuentas(Padder.lpadSeparators(numeroCuentas, 5));
            // The raw numbers are kept beside the padded text so that the totals below add numbers
            // rather than parse strings.
            detalleCuota.setNumeroCuentasValue(numeroCuentas);
            // 1e-06: para evitar problemas con el redondeo de la parte de los decimales
            detalleCuota.setMontoUF(Padder.lpadSeparators(montoUF + 1e-06, 7, 5));
            detalleCuota.setMontoUFValue(montoUF);
            detalleCuota.setMontoPesos(Padder.lpadSeparators(montoPesos, 13));
            detalleCuota.setMontoPesosValue(montoPesos);

            detalleCuotasList.add(detalleCuota);
        }

        // Rows are sorted by NADetalleCuota's natural ordering before summing, so page totals
        // follow the sorted row order.
        Collections.sort(detalleCuotasList);

        int paginaNo = 0;
        int totalNumeroCuentas = 0;
        double totalMontoUF = 0.0D;
        // A long, so summing many int peso amounts cannot overflow.
        long totalMontoPesos = 0;
        for (int i = 0; i < nCuotas; ++i) {
            NADetalleCuota detalleCuota =
                    (NADetalleCuota) detalleCuotasList.get(i);

            totalNumeroCuentas += detalleCuota.getNumeroCuentasValue();
            totalMontoUF += detalleCuota.getMontoUFValue();
            totalMontoPesos += detalleCuota.getMontoPesosValue();

            // Totals are never reset, so each page gets a running sum. With 17 per page and 20
            // cuotas, page 1 is set at i = 16 with the first 17 rows, and page 2 at i = 19 with
            // all 20.
            if (((i + 1) % MAX_CUOTAS_PER_PAGE == 0) || (i + 1 == nCuotas)) {
                ++paginaNo;
                naDocModel.setTotalNumeroCuentas(paginaNo,
                        Padder.lpadSeparators(totalNumeroCuentas, 5));
                // 1e-06: para evitar problemas con el redondeo de la parte de los decimales
                naDocModel.setTotalMontoUF(paginaNo,
                        Padder.lpadSeparators(totalMontoUF + 1e-06, 7, 5));
                naDocModel.setTotalMontoPesos(paginaNo,
                        Padder.lpadSeparators(totalMontoPesos, 13));
            }
        }

        naDocModel.setDetalleCuotas(detalleCuotasList);
        // After the loop the running peso sum is the total of every cuota, and it is stored both
        // formatted and raw.
        naDocModel.setTotalAPagar(Padder.lpadSeparators(totalMontoPesos, 13));
        naDocModel.setMontoTotal(totalMontoPesos);

    }
}
