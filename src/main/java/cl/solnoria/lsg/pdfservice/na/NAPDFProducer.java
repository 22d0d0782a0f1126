/*
 * Prepares page types for PDF production so that every type shares the first type's prolog object
 * ID and header. It then loads each type's FG object and can print the resulting types for
 * inspection.
 */
package cl.solnoria.lsg.pdfservice.na;

import cl.solnoria.pdfservice.PDFServiceException;
import cl.solnoria.pdfservice.producers.GenericPDFProducer;
import cl.solnoria.pdfservice.producers.PageType;

import java.io.IOException;

public class NAPDFProducer extends GenericPDFProducer {

    /**
     * Boolean.getBoolean is true only when the system property cr.nc.showPageTypes is set to
     * "true", ignoring case.
     */
    public static final boolean showPageTypes =
            Boolean.getBoolean("cr.nc.showPageTypes");

    public NAPDFProducer() {
    }

    /**
     * Expects at least one page type, since index 0 supplies the shared prolog ID and header.
     */
    public void initPageTypes(PageType[] pageTypes) throws PDFServiceException {
        // Se copian el prologObjID y la cabecera del primer tipo de página
        // hacia todos los tipos de página.
        int commonPagePrologObjID = pageTypes[0].getPrologObjID();
        byte[] commonPageHeader = pageTypes[0].getPage().getHeader();
        for (int i = 0; i < pageTypes.length; i++) {
            PageType pageType = pageTypes[i];
            pageType.setPrologObjID(commonPagePrologObjID);
            pageType.setHeader(commonPageHeader);
            try {
                // A read failure stops the loop, so later types are left unloaded, and the error
                // names the FG object ID.
                pageType.setFG();
            } catch (IOException e) {
                throw new PDFServiceException(
                        new StringBuffer().append("Cannot read compiled PDF object '").append(pageType.getFGObjID()).append("'.").toString());
            }
        }

        if (showPageTypes) {
            System.out.println("PageTypes:");
            for (int i = 0; i < pageTypes.length; i++) {
                System.out.println(
                        new StringBuffer().append("    ").append(pageTypes[i]).toString());
            }
        }

    }

}
