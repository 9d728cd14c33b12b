/*
 * JAXB-mapped root of the tests list, read from a file once by create and then shared through the
 * static instance. Each "test" element is mapped onto a Test.
 */
package org.daltaren.testtool.server.jaxb;

import java.io.File;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.log4j.Logger;
import org.daltaren.testtool.shared.Test;

/**
 * The tests list (root element "tests" with one "test" element per check).
 */
@XmlRootElement(name = "tests")
@XmlAccessorType(XmlAccessType.FIELD)
public class JaxbLoader {

    private static final Logger LOGGER = Logger.getLogger(JaxbLoader.class);

    /**
     * volatile so an instance set by create on one thread is seen by getInstance on another.
     */
    private static volatile JaxbLoader s_instance = null;

    @XmlElement(name = "test")
    private List<Test> m_testList;

    public static void create(String p_path) {
        try {
            // On a JAXBException only the error is logged and the previous instance stays, so
            // getInstance returns null if no load has ever succeeded.
            s_instance = (JaxbLoader) JAXBContext.newInstance(JaxbLoader.class).createUnmarshaller().unmarshal(new File(p_path));
            LOGGER.trace("Tests list loaded from " + p_path);
        } catch (JAXBException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    public static JaxbLoader getInstance() {
        return s_instance;
    }

    public List<Test> getTestList() {
        return m_testList;
    }
}
