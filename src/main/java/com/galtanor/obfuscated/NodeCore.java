package com.galtanor.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import com.galtanor.slutilities.type.FloorPoint3D;
import com.galtanor.slutilities.type.SLJsonProcessingException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

/**
 * The core data of a Node.
 */

public class NodeCore {
    /**
     * Id of the node represented by this core.
     */
    protected NodeId nodeCore;

    /**
     * Position of this node.
     */
    protected FloorPoint3D position;
    protected NodeType2 type;

    /**
     * Deep-copies the position but shares the id and type with the source.
     */
    public NodeCore(NodeCore other) {
        this(other.nodeCore, new FloorPoint3D(other.position), other.type);
    }

    /**
     * @param nodeCore   the id of the node
     * @param position   the position of the node
     * @param type       the type of the node
     */
    public NodeCore(NodeId nodeCore, FloorPoint3D position, NodeType2 type) {
        // Stores the arguments as given, without copying or null checks; fromJson supplies
        // non-null values.
        this.nodeCore = nodeCore;
        this.position = position;
        this.type = type;
    }

    /**
     * @param reader the reader the content of the NodeCore is read from
     * @return the NodeCore that was read.
     * @throws IOException
     * @throws SLJsonProcessingException
     */
    public static NodeCore fromJson(JsonReader reader)
        throws IOException, SLJsonProcessingException {
        // Each field starts as null so a missing key can be told apart from a read value after the
        // loop.
        NodeId nodeCore = null;
        FloorPoint3D position = null;
        NodeType2 type = null;
        int iterationCount = 0;

        // Load node core data
        while (reader.peek() != JsonToken.END_OBJECT) {
            // Caps the loop at 1000 fields so a stream that never reaches END_OBJECT fails instead
            // of spinning.
            iterationCount++;
            if (iterationCount > 1000) {
                throw new SLJsonProcessingException("Hit the iteration threshold, parsing failed.");
            }
            final String name = reader.nextName();
            // Peeks once so the reader has settled on the value before it is consumed.
            reader.peek();
            if ("nodeId".equals(name)) {
                nodeCore = new NodeId(reader.nextInt());
            } else if ("position".equals(name)) {
                position = FloorPoint3D.fromJson(reader);
            } else if ("type".equals(name)) {
                // A label that matches no type throws IllegalArgumentException, not
                // SLMissingJsonFieldException.
                type = NodeType2.fromLabel(reader.nextString());
            } else if (reader.peekValue() != null) {
                // Unknown fields are skipped so that later fields still line up with their names.
                reader.skipValue();
            }
        }

        // All three fields are required; each missing one is reported with its own message.
        if (nodeCore == null) {
            throw new SLMissingJsonFieldException("nodeId object is missing");
        }

        if (position == null) {
            throw new SLMissingJsonFieldException("position field is missing");
        }

        if (type == null) {
            throw new SLMissingJsonFieldException("type field is missing");
        }

        // The loop leaves the reader at END_OBJECT; the closing token is not consumed here.
        return new NodeCore(nodeCore, position, type);
    }

    /**
     * @param jsonWriter the writer the node is written to
     * @param writeFloorLevel passed on when writing the position
     * @throws JsonWriteException
     * @throws IOException
     */
    public void writeJson(JsonWriter jsonWriter, boolean writeFloorLevel)
        throws JsonWriteException, IOException {
        // Write core node data
        jsonWriter.writeField("nodeId", nodeCore.getValue().intValue());
        jsonWriter.writeName("position");
        position.writeJson(jsonWriter, writeFloorLevel);
        // Closes the position object before the type field is written at node level.
        jsonWriter.endObject();
        jsonWriter.writeField("type", type.toString());
    }

    /*
     * Accessor methods
     */

    public NodeId getNodeId() {
        return nodeCore;
    }

    public FloorPoint3D getPosition() {
        return position;
    }

    /**
     * Two cores are equal only if id, position and type all match and the classes are the same.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final NodeCore other = (NodeCore) obj;
        if (this.nodeCore == null) {
            if (other.nodeCore != null) {
                return false;
            }
        } else if (!this.nodeCore.equals(other.nodeCore)) {
            return false;
        }
        if (this.position == null) {
            if (other.position != null) {
                return false;
            }
        } else if (!this.position.equals(other.position)) {
            return false;
        }
        // Enum constants are singletons, so comparing references is enough.
        if (this.type != other.type) {
            return false;
        }
        return true;
    }

    /**
     * Hashes the same three fields as equals, so equal cores hash the same.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (this.nodeCore == null ? 0 : this.nodeCore.hashCode());
        result = prime * result + (this.position == null ? 0 : this.position.hashCode());
        result = prime * result + (this.type == null ? 0 : this.type.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "NodeCore [nodeId=" + this.nodeCore
            + ", position=" + this.position
            + ", type=" + this.type
            + "]";
    }
}
