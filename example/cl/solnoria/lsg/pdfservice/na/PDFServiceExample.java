/*
 * Example: plays the PDF service host's part for the NA document type, since the host
 * can't be had here. It makes the process (document type NA, the implementation named
 * first, the provider options after it), initializes the provider, the consumer and
 * the producer's page types, runs the provider, and prints each document as its pages
 * show it, the name the consumer gives its file and the ODCM replace batches of the
 * publisher. The renderer, signing and ODCM are not rebuilt.
 *
 * Usage: <implementation> <provider options...>
 */
package cl.solnoria.lsg.pdfservice.na;

import cl.solnoria.pdf.publishers.PublishOptions;
import cl.solnoria.pdfservice.DocumentType;
import cl.solnoria.pdfservice.PDFProcess;
import cl.solnoria.pdfservice.PDFRequest;
import cl.solnoria.pdfservice.PDFServiceException;
import cl.solnoria.pdfservice.producers.PageType;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class PDFServiceExample extends PDFProcess {

    public static final int MAX_BATCH_LENGTH = 40;

    /** The document models that the provider handed over, in order. */
    final List documents = new ArrayList();
    String abortReason;
    final NAPDFConsumer consumer = new NAPDFConsumer();
    final NAPDFProducer producer = new NAPDFProducer();

    public PDFServiceExample(String implementation, String[] providerOptions) {
        super(1, new DocumentType("NA", implementation, NADocumentModel.class), providerOptions,
                new NADocumentModelProvider());
    }

    public void putProduceRequest(PDFRequest request) {
        if ( request != null ) {
            documents.add(request.getParameter(0));
        }
    }

    public void abort(String reason) {
        abortReason = reason;
    }

    /** Initializes the provider, the consumer and the page types, then runs the provider. */
    public void run() throws PDFServiceException {
        getDocumentModelProvider().init(this);
        consumer.init(this);
        producer.initPageTypes(new PageType[] {new PageType("NA", 1, 2, "%PDF-1.4\n".getBytes())});
        getDocumentModelProvider().run();
        getDocumentModelProvider().destroy();
    }

    /** "periodo=202601, oficina=5": the consumer's replace-mode scope. */
    String replaceModeScope() throws PDFServiceException {
        String[] names = consumer.getNamesForReplaceModeScope(this);
        Object[] values = consumer.getValuesForReplaceModeScope(this);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < names.length; i++) {
            sb.append(i > 0 ? ", " : "").append(names[i]).append("=").append(values[i]);
        }
        return sb.toString();
    }

    static void print(NADocumentModel doc, PrintStream out) {
        while ( doc.hasMorePages() ) {
            out.println("--- Folio " + doc.getFolio() + ", página " + doc.getNumeracionPagina() + " ---");
            out.println("Período " + doc.getNombrePeriodo() + "  Fecha tope de pago " + doc.getFechaTopePago()
                    + "  Valor UF " + doc.getValorUF());
            out.println("Empresa " + doc.getRutEmpresa() + "  " + doc.getRazonSocial() + "  Sucursal " + doc.getSucursal());
            out.println("Dirección " + doc.getDireccion() + ", " + doc.getComuna() + ", " + doc.getCiudad()
                    + "  Oficina " + doc.getOficina());
            out.println("Tipo de ahorro " + doc.getTipoAhorro() + "  Código de barra [" + doc.getCodigoBarraTesoreria() + "]");
            while ( doc.quedanMasAhorrantes() ) {
                out.println("  " + doc.getRutAhorrante() + "  " + doc.getNombreAhorrante() + "  " + doc.getNumeroCuenta()
                        + "  " + doc.getNumeroCuentas() + "  " + doc.getMontoUF() + "  " + doc.getMontoPesos());
            }
            out.println("  Totales: cuentas " + doc.getTotalNumeroCuentas() + "  UF " + doc.getTotalMontoUF()
                    + "  $ " + doc.getTotalMontoPesos());
        }
        out.println("Total a pagar $ " + doc.getTotalAPagar());
        out.println("Índice " + doc.docIndex());
    }

    public static void main(String[] args) throws Exception {
        if ( args.length == 0 ) {
            System.err.println("Usage: <implementation> <provider options...>");
            System.exit(2);
        }
        String[] options = new String[args.length - 1];
        System.arraycopy(args, 1, options, 0, options.length);
        PDFServiceExample process = new PDFServiceExample(args[0], options);
        try {
            process.run();
        } catch (PDFServiceException e) {
            System.err.println(e.getMessage() + (e.getCause() != null ? " " + e.getCause().getMessage() : ""));
            System.exit(1);
        }
        if ( process.abortReason != null ) {
            System.err.println("Process aborted: " + process.abortReason);
            System.exit(1);
        }

        String scope = process.replaceModeScope();
        NABatchedODCMPDFPublisher publisher = new NABatchedODCMPDFPublisher("NA", 1, new PublishOptions());
        publisher.prepareBatches(scope, MAX_BATCH_LENGTH);
        List batches = new ArrayList();
        for (int i = 0; i < process.documents.size(); i++) {
            NADocumentModel doc = (NADocumentModel) process.documents.get(i);
            print(doc, System.out);
            System.out.println("Archivo " + process.consumer.getDocBaseName(null, doc) + ".pdf, firmado \""
                    + process.consumer.getSignTitle() + "\", \"" + process.consumer.getSignReason() + "\"");
            System.out.println();
            String batch = publisher.addBatch(new String[] {doc.docID()});
            if ( batch != null ) {
                batches.add(batch);
            }
        }
        String batch = publisher.closeBatches();
        if ( batch != null ) {
            batches.add(batch);
        }
        System.out.println(process.documents.size() + " documento(s). Replace-mode scope: " + scope);
        for (int i = 0; i < batches.size(); i++) {
            System.out.println("ODCM batch:" + batches.get(i));
        }
    }
}
