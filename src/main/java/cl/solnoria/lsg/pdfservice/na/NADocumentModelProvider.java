/*
 * Reads the provider options, prepares a DAO that loads NA document models for one period, and
 * feeds those models to the PDF process as produce requests. init must run first: it sets
 * selection, filter, sample and the DAO, and builds the map that getParameterMap returns. run then
 * fetches the list for the chosen selection, queues at most sample requests followed by a null
 * request, and logs totals. In every case it closes the list. Any option error ends in a
 * PDFServiceException carrying the usage text.
 */
package cl.solnoria.lsg.pdfservice.na;

import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.core.util.JDBCUtils;
import cl.solnoria.core.util.Padder;
import cl.solnoria.core.util.logging.LogManager;
import cl.solnoria.fpg.DocumentModelList;
import cl.solnoria.lsg.pdfservice.na.dao.NADocumentModelListDAO;
import cl.solnoria.lsg.pdfservice.na.dao.NADocumentModelListDAOFactory;
import cl.solnoria.pdfservice.DocumentModelProvider;
import cl.solnoria.pdfservice.DocumentType;
import cl.solnoria.pdfservice.PDFProcess;
import cl.solnoria.pdfservice.PDFRequest;
import cl.solnoria.pdfservice.PDFServiceException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

public class NADocumentModelProvider implements DocumentModelProvider, Constants {

    public static final String IMPLEMENTATION_AS400 = "as400";

    /**
     * Per the usage text, a leading "!" names a properties resource, "@" a properties file, and
     * anything else a JNDI name.
     */
    public static final String DEFAULT_DATA_SOURCE_NAME = "!/etc/lsg/na/as400.properties";


    private static Logger logger = LogManager.getLogger();

    private PDFProcess process;
    private Map parameterMap;
    private String dataSourceName = DEFAULT_DATA_SOURCE_NAME;
    private int filter = FILTER_DEFAULT;
    /**
     * Integer.MAX_VALUE means no cap; run takes the smaller of this and the list size.
     */
    private int sample = Integer.MAX_VALUE;
    /**
     * Only one of -oficina, -empresa and -folio may be given: each is rejected once selection has
     * left SELECTION_ALL.
     */
    private int selection = SELECTION_ALL;
    private int oficina;
    private int empresa;
    private int folio;

    private NADocumentModelListDAO naDAO;
    private String logID;


    /**
     * Always throws, so a call site never continues past its usage() call.
     */
    private String usage() throws PDFServiceException {
        String usage =
            "\nInvalid syntax for provider. Usage:\n"+
            "    -provider   -period  <yyyymm>\n"+
            "            [   -filter  <filter> ]\n"+
            "            [   -sample  <sample> ]\n"+
            "            [   -oficina <oficina> *** (filter=0 only)\n"+
            "              | -empresa <rutEmpresa>\n"+
            "              | -folio   <folio> ]\n"+
            "            [   -dataSource { @<properties_file> | !<properties_resource> | <jndiName> } ] *** as400 implementation only\n"+
            "\nDefaults:\n"+
            "    dataSource:   "+DEFAULT_DATA_SOURCE_NAME+"\n"+
            "    sample:       unlimited\n"+
            "    filter:       0=all (0-4)\n"+
            "    selection:    all\n"
        ;
        throw new PDFServiceException(usage);
    }


	/**
	 * @see cl.solnoria.pdfservice.DocumentModelProvider#init(PDFProcess)
	 */
	public void init(PDFProcess process) throws PDFServiceException {
		// The prefix ties each log line to this process ID.
		logID = new StringBuffer("[").append(process.getPID()).append("] ").toString();
		logger.info(logID+"Initializing ...");
		this.process = process;

		AbsoluteDate period = null;


		DocumentType docType = process.getDocumentType();
		String implementation = docType.getImplementation();

		String[] options = process.getProviderOptions();
		// Each option that takes a value checks i+1 == l before reading options[++i], so a flag
		// with no value after it ends in usage.
		for (int i = 0, l = options.length; i < l; i++) {
		    if ( options[i].equals("-sample") ) {
		        if ( i+1 == l ) {
		            usage();
		        }
		        try {
		            sample = Integer.parseInt(options[++i]);
		        } catch (NumberFormatException e) {
		            usage();
		        }
		    } else if ( options[i].equals("-period") ) {
		        if ( i+1 == l ) {
		            usage();
		        }
		        try {
		            String sPeriod = options[++i];
                    // The yyyymm value gets day "01" appended, becoming yyyymm01; an
                    // IllegalArgumentException while parsing ends in usage.
                    period = new AbsoluteDate(new StringBuffer(sPeriod).append("01").toString(), 3);
		        } catch (IllegalArgumentException e) {
		            usage();
		        }
            } else if ( options[i].equals("-filter") ) {
                if ( i+1 == l ) {
                    usage();
                }
                String sFilter = options[++i];

                try {
                    // A number must be above FILTER_NONE (-1). Otherwise the manual throw joins
                    // the parse failure in the label lookup below.
                    filter = Integer.parseInt(sFilter);
                    if ( filter <= FILTER_NONE ) {
                        throw new NumberFormatException();
                    }
                } catch (NumberFormatException e) {
                    if ( !sFilter.equals("TODOS") ) {
                        int k = -1;
                        // The label must match exactly, e.g. "METODICO" is index 3, giving filter
                        // 4.
                        for ( int j = 0; j < _tipoAhorros_.length; j++ ) {
                            if ( _tipoAhorros_[j].equals(sFilter) ) {
                                k = j;
                                break;
                            }
                        }
                        if ( k == -1 ) {
                            usage();
                        }
                        filter = k + 1;
                    }
                }

			} else if ( options[i].equals("-oficina") ) {
		        if ( selection != SELECTION_ALL || i+1 == l ) {
		            usage();
		        }
		        try {
                    oficina = Integer.parseInt(options[++i]);
                    // selection is set only after the number parses, so a bad value leaves the
                    // mode unchanged before usage throws.
                    selection = SELECTION_BY_OFICINA;
                } catch (NumberFormatException e) {
                    usage();
                }
		    } else if ( options[i].equals("-empresa") ) {
				if ( selection != SELECTION_ALL || i+1 == l ) {
					usage();
				}
				try {
					empresa = Integer.parseInt(options[++i]);
					selection = SELECTION_BY_EMPRESA;
				} catch (NumberFormatException e) {
					usage();
				}
             } else if ( options[i].equals("-folio") ) {
		        if ( selection != SELECTION_ALL || i+1 == l ) {
		            usage();
		        }
		        try {
		            folio = Integer.parseInt(options[++i]);
		            selection = SELECTION_BY_FOLIO;
		        } catch (NumberFormatException e) {
		            usage();
		        }
		        }else if ( implementation.equals(IMPLEMENTATION_AS400) ) {
		            if ( options[i].equals("-dataSource") ) {
		                if ( i+1 == l ) {
		                    usage();
		                }
		                dataSourceName = options[++i];
		            } else {
		                usage();
		            }
		        } else {
		            usage();
		        }
		    }

            // -period is the only required option.
            if ( period == null ) {
                usage();
            }


		Class docModelClass = docType.getDocumentModelClass();
        logger.info(logID+"Options:");
        logger.info(logID+"    docModelClass  = "+docModelClass.getName());
		logger.info(logID+"    period         = "+period);
	    logger.info(logID+"    filter         = "+filter);

        if ( sample == Integer.MAX_VALUE ) {
            logger.info(logID+"    sample         = unlimited");
        } else {
            logger.info(logID+"    sample         = "+sample);
        }

        // The log text is the mode name plus its argument, e.g. folio 123 gives "folio [123]".
        String selectionSpec = selectionName[selection];
		parameterMap = new HashMap();
		parameterMap.put("batchMode", new Boolean(true));
		parameterMap.put("period", new AbsoluteDate(period));
		parameterMap.put("selection", new Integer(selection));
		// selection_args is added only for the oficina, empresa and folio modes, as a one-element
		// int array.
		if ( selection == SELECTION_BY_OFICINA ) {
			parameterMap.put("selection_args", new int[] {oficina});
            selectionSpec = new StringBuffer(selectionSpec).append(" [").append(oficina).append("]").toString();
		} else if ( selection == SELECTION_BY_EMPRESA ) {
			parameterMap.put("selection_args", new int[] {empresa});
			selectionSpec = new StringBuffer(selectionSpec).append(" [").append(empresa).append("]").toString();
		} else if ( selection == SELECTION_BY_FOLIO ) {
		    parameterMap.put("selection_args", new int[] {folio});
		    selectionSpec = new StringBuffer(selectionSpec).append(" [").append(folio).append("]").toString();
		}
		logger.info(logID+"    selection      = "+selectionSpec);

		try {
			// The factory is chosen by the document type's implementation name. Only as400 gets a
			// DataSource, resolved from dataSourceName. Any failure here, including naDAO.init(),
			// is logged and rethrown as a PDFServiceException.
			NADocumentModelListDAOFactory factory = NADocumentModelListDAOFactory.getFactory(implementation);
			naDAO = factory.newInstance();
			naDAO.setProperty("period", period);
			naDAO.setProperty("filter", new Integer(filter));

			if ( implementation.equals(IMPLEMENTATION_AS400) ) {
				logger.info(logID+"    dataSourceName = "+dataSourceName);
				DataSource dataSource = JDBCUtils.getDataSource(dataSourceName);
				naDAO.setProperty("dataSource", dataSource);
			}

			naDAO.init();

		} catch (Exception e) {
			logger.log(Level.SEVERE, logID+">< Unexpected exception:", e);
			throw new PDFServiceException("DMP Initialization failed.", e);
		}

        logger.info(logID+"Initialized.");
	}


	/**
	 * @see cl.solnoria.pdfservice.DocumentModelProvider#getParameterMap()
	 */
	public Map getParameterMap() {
	    return parameterMap;
	}


	public void run() {
		logger.info(logID+"Running ...");

		DocumentModelList docModelList = null;
		try {
			// init assigns selection only these four constants, so one case always runs.
			switch (selection) {
				case SELECTION_ALL:
					docModelList = naDAO.getAllDocumentModelList();
					break;
				case SELECTION_BY_OFICINA:
					docModelList = naDAO.getDocumentModelListByOficina(oficina);
					break;
				case SELECTION_BY_EMPRESA:
					docModelList = naDAO.getDocumentModelListByEmpresa(empresa);
					break;
                case SELECTION_BY_FOLIO:
                    docModelList = naDAO.getDocumentModelListByFolio(folio);
                    break;
			}

			// The sample cap applies here, e.g. 250 models with -sample 100 gives 100 work units.
			int nWorkUnits = Math.min(docModelList.size(), sample);
			process.setWorkUnits(nWorkUnits);

	        int     documentCount   = 0;
            int     nCuotas         = 0;
            long    montoTotal      = 0;

			// The post-decrement test stops after nWorkUnits documents, and next() stops early if
			// the list runs out first.
			while ( nWorkUnits-- > 0 && docModelList.next() ) {
			    NADocumentModel naDocModel = (NADocumentModel) docModelList.getDocumentModel();
				// The request is built with two slots, and only slot 0 receives the model.
				PDFRequest request = new PDFRequest(2);

				documentCount++;
                nCuotas += naDocModel.getNCuotas();
                montoTotal += naDocModel.getMontoTotal();

                request.setParameter(0, naDocModel);

                process.putProduceRequest(request);
            }
			// The null request is queued only on normal completion; on an exception, process.abort
			// runs instead.
			process.putProduceRequest(null);

			// Counts and sums cover only the documents actually queued, not the whole list.
			String stats = new StringBuffer("Stats: #NA=")
                    .append(Padder.padSeparators(documentCount))
                    .append(", ")
                    .append("#Cuotas=")
                    .append(Padder.padSeparators(nCuotas))
                    .append(", ")
                    .append("Total ($)=")
                    .append(Padder.padSeparators(montoTotal))
                    .append(".")
                    .toString();
			logger.info(logID+stats);
			logger.info(logID+"Ended.");

		} catch (InterruptedException e) {
			// An interruption is only logged as a warning; unlike the general exception branch, it
			// does not abort the process.
			logger.warning(logID+"Aborted.");
		} catch (Exception e) {
	        logger.log(Level.SEVERE, logID+">< Unexpected exception:", e);
	        logger.severe(logID+"Aborted.");
	        process.abort("Caught exception");
		} finally {
		    // The list is closed on every path, and an IOException from close is ignored.
		    if ( docModelList != null ) {
		        try { docModelList.close(); } catch (IOException e) {}
		    }
		}
	}


	/**
	 * Clears only the process reference; naDAO and parameterMap keep their values.
	 */
	public void destroy() {
		this.process = null;
	}
}
