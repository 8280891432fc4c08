/*
 * Converts between a DEXi XML document and a MascModel, using the DOM parser and an identity
 * transformer. Reading first collects the names of every ATTRIBUTE that has sub-attributes. It
 * then builds the criteria tree depth first through a Reading object, which remembers the first
 * basic leaf of each name and the leaf links, and resolves those links once the whole tree exists.
 * Writing walks the tree in the same order, storing each option's evaluated value rather than the
 * raw entry. It also stores the thresholds and inputs of basic criteria, so a later read rebuilds
 * them.
 */
package fr.lanvatia.masc.model;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Reads and writes a model file (DEXi's XML format). Besides DEXi's elements, a basic criteria
 * keeps its thresholds ({@code THRESHOLDS}, with its {@code UNIT}) and the options' numeric inputs
 * ({@code INPUT}, one per option). A leaf named as an aggregated criteria is linked to it, unless
 * it holds {@code THRESHOLDS}: the program writes them for every basic criteria.
 */
public final class DxiFile {

    private DxiFile() {
    }

    /**
     * Parser errors and number errors are both rethrown as IOException prefixed with the file
     * name, so callers handle one exception type.
     */
    public static MascModel read(File file) throws IOException {
        Document document;
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        } catch (SAXException | ParserConfigurationException e) {
            throw new IOException(file.getName() + ": " + e.getMessage(), e);
        }
        Element root = document.getDocumentElement();
        // A root without any top-level ATTRIBUTE is rejected here rather than read as an empty
        // model.
        if (children(root, "ATTRIBUTE").isEmpty()) {
            throw new IOException(file.getName() + ": no ATTRIBUTE");
        }
        try {
            return read(root);
        } catch (NumberFormatException e) {
            throw new IOException(file.getName() + ": " + e.getMessage(), e);
        }
    }

    private static MascModel read(Element root) {
        MascModel model = new MascModel();
        model.setName(text(root, "NAME"));
        model.setDescription(text(root, "DESCRIPTION"));
        for (Element option : children(root, "OPTION")) {
            model.getOptions().add(new Option(option.getTextContent().trim()));
        }
        // These names are gathered before any criteria is built, because a leaf can appear before
        // the aggregated criteria of its name; the search covers the whole tree, not only the top
        // level.
        Set<String> aggregated = new HashSet<String>();
        for (Element attribute : descendants(root, new ArrayList<Element>())) {
            if (!children(attribute, "ATTRIBUTE").isEmpty()) {
                aggregated.add(text(attribute, "NAME"));
            }
        }
        Reading reading = new Reading(model, aggregated);
        for (Element attribute : children(root, "ATTRIBUTE")) {
            model.getRootCriteria().add(reading.criteria(attribute));
        }
        // This runs after all root criteria are added, so a link can be matched against criteria
        // read later in the document.
        reading.resolveLinks();
        return model;
    }

    /** The state of one reading: the basic leaves met so far, the links to resolve. */
    private static class Reading {

        final MascModel model;

        final Set<String> aggregated;

        /**
         * Holds the first basic leaf of each name; later leaves of that name become references to
         * it.
         */
        final Map<String, EditableCriteria> basics = new HashMap<String, EditableCriteria>();

        /**
         * Holds computed criteria without sub-attributes, which resolveLinks matches by name.
         */
        final List<ComputableCriteriaImpl> links = new ArrayList<ComputableCriteriaImpl>();

        Reading(MascModel model, Set<String> aggregated) {
            this.model = model;
            this.aggregated = aggregated;
        }

        Criteria criteria(Element attribute) {
            String name = text(attribute, "NAME");
            List<Element> subAttributes = children(attribute, "ATTRIBUTE");
            Element scale = child(attribute, "SCALE");
            AbstractCriteria criteria;
            // The condition reads as: has sub-attributes, or (is named as an aggregated criteria
            // and has no THRESHOLDS). A leaf holding THRESHOLDS therefore stays basic even when an
            // aggregated criteria shares its name.
            if (!subAttributes.isEmpty() || aggregated.contains(name) && child(attribute, "THRESHOLDS") == null) {
                ComputableCriteriaImpl computable = new ComputableCriteriaImpl();
                for (Element child : subAttributes) {
                    computable.getChildren().add(criteria(child));
                }
                Element function = child(attribute, "FUNCTION");
                if (function != null) {
                    computable.setFunctionLow(indexes(text(function, "LOW")));
                    String high = text(function, "HIGH");
                    // An empty HIGH reuses the LOW array itself, not a copy, so each rule gives a
                    // single value.
                    computable.setFunctionHigh(high.isEmpty() ? computable.getFunctionLow() : indexes(high));
                    String weights = text(function, "WEIGHTS");
                    // WEIGHTS is split on ";", so "40;60" gives 40.0 and 60.0. A bad number throws
                    // NumberFormatException, which read(File) turns into an IOException.
                    for (String weight : weights.isEmpty() ? new String[0] : weights.split(";")) {
                        computable.getWeights().add(Double.valueOf(weight.trim()));
                    }
                }
                if (subAttributes.isEmpty()) {
                    links.add(computable);
                }
                criteria = computable;
            } else {
                EditableCriteriaImpl editable = new EditableCriteriaImpl();
                // Because the tree is built depth first in document order, the first leaf of a
                // name met in the document is the basic one.
                editable.setReference(basics.get(name));
                if (editable.getReference() == null) {
                    basics.put(name, editable);
                }
                Element thresholds = child(attribute, "THRESHOLDS");
                if (thresholds != null) {
                    editable.setUnit(thresholds.getAttribute("UNIT"));
                    List<Double> values = new ArrayList<Double>();
                    // Blank parts are skipped, so an empty THRESHOLDS element gives an empty list,
                    // which is what write emits for a basic criteria without thresholds.
                    for (String threshold : thresholds.getTextContent().trim().split(";")) {
                        if (!threshold.trim().isEmpty()) {
                            values.add(Double.valueOf(threshold.trim()));
                        }
                    }
                    editable.setThresholds(values);
                }
                List<Element> values = children(attribute, "OPTION");
                List<Element> inputs = children(attribute, "INPUT");
                // The size is counted straight from the SCALE element, because the criteria's
                // scale is filled only further down.
                int size = scale == null ? 0 : children(scale, "SCALEVALUE").size();
                // Option entries are matched by position: the i-th OPTION and the i-th INPUT of
                // the attribute belong to the model's i-th option, and missing ones leave that
                // option unset.
                for (int i = 0; i < model.getOptions().size(); i++) {
                    Option option = model.getOptions().get(i);
                    if (i < values.size()) {
                        String value = values.get(i).getTextContent().trim();
                        // an index of the scale, a set or a range of them, "*" or empty
                        for (String index : value.isEmpty() || value.equals("*") ? new String[0] : value.split("[;:]")) {
                            // Each part must be digits below the scale size; with three scale
                            // values, "0:2" passes, while "3" or "a" throws.
                            if (!index.trim().matches("\\d+") || Integer.parseInt(index.trim()) >= size) {
                                throw new NumberFormatException(name + ": " + value);
                            }
                        }
                        option.setValue(editable, value);
                    }
                    String input = i < inputs.size() ? inputs.get(i).getTextContent().trim() : "";
                    if (!input.isEmpty()) {
                        // An empty INPUT, as write emits for an option with no input, sets
                        // nothing.
                        option.setInput(editable, Double.valueOf(input));
                    }
                }
                criteria = editable;
            }
            criteria.setName(name);
            criteria.setDescription(text(attribute, "DESCRIPTION"));
            if (scale != null) {
                for (Element value : children(scale, "SCALEVALUE")) {
                    // The third argument is the current size of the scale, so the values are
                    // numbered 0, 1, 2 in document order.
                    criteria.getScale().add(new ScaleValue(text(value, "NAME"), text(value, "DESCRIPTION"),
                            criteria.getScale().size()));
                }
            }
            return criteria;
        }

        void resolveLinks() {
            for (ComputableCriteriaImpl link : links) {
                for (Criteria other : model.getCriteria()) {
                    // Only computed criteria with children qualify, so a link never points to
                    // itself or to another link; when several match, the last one getCriteria
                    // returns is kept.
                    if (other != link && other.getName().equals(link.getName()) && other instanceof ComputableCriteria
                            && !((ComputableCriteria) other).getChildren().isEmpty()) {
                        link.setLinkedCriteria(other);
                    }
                }
            }
        }
    }

    /**
     * The document is built in memory and written indented in UTF-8, replacing the file; the
     * criteria ids are not written.
     */
    public static void write(MascModel model, File file) throws IOException {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = document.createElement("DEXi");
            document.appendChild(root);
            add(root, "NAME", model.getName());
            add(root, "DESCRIPTION", model.getDescription());
            for (Option option : model.getOptions()) {
                add(root, "OPTION", option.getName());
            }
            for (Criteria criteria : model.getRootCriteria()) {
                write(model, criteria, root);
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.transform(new DOMSource(document), new StreamResult(file));
        } catch (ParserConfigurationException | TransformerException e) {
            throw new IOException(file.getName() + ": " + e.getMessage(), e);
        }
    }

    /**
     * Every criteria gets NAME, DESCRIPTION and a SCALE, even an empty one, then one OPTION per
     * model option, so read finds the option entries at the same positions.
     */
    private static void write(MascModel model, Criteria criteria, Element parent) {
        Element attribute = add(parent, "ATTRIBUTE", null);
        add(attribute, "NAME", criteria.getName());
        add(attribute, "DESCRIPTION", criteria.getDescription());
        Element scale = add(attribute, "SCALE", null);
        for (ScaleValue value : criteria.getScale()) {
            Element scaleValue = add(scale, "SCALEVALUE", null);
            add(scaleValue, "NAME", value.getName());
            if (value.getDescription() != null && !value.getDescription().isEmpty()) {
                add(scaleValue, "DESCRIPTION", value.getDescription());
            }
        }
        if (criteria instanceof ComputableCriteria) {
            ComputableCriteria computable = (ComputableCriteria) criteria;
            // A linked criteria has no children, so it gets no FUNCTION and is recognised on
            // reading by its name alone.
            if (!computable.getChildren().isEmpty()) {
                Element function = add(attribute, "FUNCTION", null);
                add(function, "LOW", characters(computable.getFunctionLow()));
                add(function, "HIGH", characters(computable.getFunctionHigh()));
                if (!computable.getWeights().isEmpty()) {
                    StringBuilder weights = new StringBuilder();
                    for (double weight : computable.getWeights()) {
                        weights.append(weights.length() > 0 ? ";" : "").append(number(weight));
                    }
                    add(function, "WEIGHTS", weights.toString());
                }
            }
            for (Option option : model.getOptions()) {
                // The evaluated indexes are written, so an aggregated value of {1, 2} is stored as
                // "1;2", which read's check accepts.
                add(attribute, "OPTION", Evaluator.formatValue(Evaluator.indexes(criteria, option)));
            }
            for (Criteria child : computable.getChildren()) {
                write(model, child, attribute);
            }
        } else {
            EditableCriteria editable = (EditableCriteria) criteria;
            for (Option option : model.getOptions()) {
                // For a basic criteria with thresholds and an input, this is the class the input
                // falls in, not the raw entry; a reference gets the value of its basic criteria.
                add(attribute, "OPTION", Evaluator.formatValue(Evaluator.indexes(criteria, option)));
            }
            // Only basic criteria write THRESHOLDS, even when they have none, because the
            // element's presence is what keeps a leaf basic when read back.
            if (editable.getReference() == null) {
                StringBuilder thresholds = new StringBuilder();
                for (double threshold : editable.getThresholds()) {
                    thresholds.append(thresholds.length() > 0 ? ";" : "").append(number(threshold));
                }
                Element element = add(attribute, "THRESHOLDS", thresholds.toString());
                element.setAttribute("UNIT", editable.getUnit() == null ? "" : editable.getUnit());
                for (Option option : model.getOptions()) {
                    Double input = option.getInput(criteria);
                    add(attribute, "INPUT", input == null ? "" : number(input));
                }
            }
        }
    }

    /** A number as the files write it: no decimals when it has none. */
    public static String number(double value) {
        // Whole values drop the fraction: 3.0 gives "3", 2.5 gives "2.5", and infinities keep
        // their Double text.
        return value == Math.rint(value) && !Double.isInfinite(value)
                ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static Element add(Element parent, String name, String text) {
        Element element = parent.getOwnerDocument().createElement(name);
        if (text != null) {
            element.setTextContent(text);
        }
        parent.appendChild(element);
        return element;
    }

    /**
     * Writes one character per index, counting from '0', so {0, 1, 2} gives "012"; indexes
     * reverses this.
     */
    private static String characters(int[] indexes) {
        StringBuilder text = new StringBuilder();
        for (int index : indexes) {
            text.append((char) ('0' + index));
        }
        return text.toString();
    }

    private static int[] indexes(String characters) {
        int[] indexes = new int[characters.length()];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = characters.charAt(i) - '0';
        }
        return indexes;
    }

    /**
     * Works in pre-order: each ATTRIBUTE is added before its own sub-attributes.
     */
    private static List<Element> descendants(Element element, List<Element> result) {
        for (Element attribute : children(element, "ATTRIBUTE")) {
            result.add(attribute);
            descendants(attribute, result);
        }
        return result;
    }

    private static List<Element> children(Element element, String name) {
        List<Element> result = new ArrayList<Element>();
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            // Only direct child elements count, and names are compared after upper-casing, so
            // "attribute" matches "ATTRIBUTE".
            if (node instanceof Element && node.getNodeName().toUpperCase(Locale.ROOT).equals(name)) {
                result.add((Element) node);
            }
        }
        return result;
    }

    private static Element child(Element element, String name) {
        List<Element> children = children(element, name);
        return children.isEmpty() ? null : children.get(0);
    }

    private static String text(Element element, String name) {
        Element child = child(element, name);
        // A missing element reads as an empty string, never null.
        return child == null ? "" : child.getTextContent().trim();
    }
}
