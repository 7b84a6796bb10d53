package host

import javax.xml.parsers.SAXParser
import javax.xml.parsers.SAXParserFactory

/**
 * The device's SAX parser reports namespaces by default, the JDK's only when asked; AndroidSVG
 * (the app's icons) relies on the device's default. The host hands the JDK's parser over so set.
 */
class NamespaceAwareSaxParserFactory : SAXParserFactory() {
    private val jdk: SAXParserFactory =
        SAXParserFactory.newInstance("com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl", null)
            .apply { isNamespaceAware = true }

    override fun newSAXParser(): SAXParser = jdk.newSAXParser()

    override fun setFeature(name: String, value: Boolean) = jdk.setFeature(name, value)

    override fun getFeature(name: String): Boolean = jdk.getFeature(name)
}
