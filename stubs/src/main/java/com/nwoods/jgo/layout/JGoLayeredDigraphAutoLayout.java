// Stand-in for the diagram library's layered layout: nodes are put in layers by longest path from the
// sources (back edges of cycles ignored) and ordered inside a layer by the barycenter of their predecessors.
package com.nwoods.jgo.layout;

import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JGoLayeredDigraphAutoLayout {
    /** Direction options: layers grow downward, upward, leftward or rightward. */
    public static final int DOWN = 0, UP = 1, LEFT = 2, RIGHT = 3;

    private final JGoNetwork mNetwork;
    private int mLayerSpacing = 25, mColumnSpacing = 25, mDirection = DOWN, mIterations = 1;
    /**
     * In this stub, the cycle-removal, layering, initialize and aggressive options are only stored
     * and never read by performLayout, so changing them does not change the result; in the
     * library's layered layout they choose how cycles are broken, how nodes are assigned to layers
     * and how crossings are reduced.
     */
    private int mCycleRemoveOption, mLayeringOption, mInitializeOption, mAggressiveOption;

    public JGoLayeredDigraphAutoLayout(JGoDocument doc, JGoNetwork net) {
        mNetwork = net == null ? new JGoNetwork(doc) : net;
    }

    public void setLayerSpacing(int s) { mLayerSpacing = s; }
    public void setColumnSpacing(int s) { mColumnSpacing = s; }
    public void setDirectionOption(int d) { mDirection = d; }
    public void setCycleRemoveOption(int o) { mCycleRemoveOption = o; }
    public void setLayeringOption(int o) { mLayeringOption = o; }
    public void setInitializeOption(int o) { mInitializeOption = o; }
    public void setIterations(int n) { mIterations = Math.max(0, n); }
    public void setAggressiveOption(int o) { mAggressiveOption = o; }

    public void performLayout() {
        List<JGoObject> nodes = mNetwork.getNodes();
        if (nodes.isEmpty())
            return;
        Map<JGoObject, List<JGoObject>> succ = new HashMap<>(), pred = new HashMap<>();
        for (JGoObject n : nodes) {
            succ.put(n, new ArrayList<>());
            pred.put(n, new ArrayList<>());
        }
        // drop back edges found by a depth-first walk, so the rest is acyclic
        Set<JGoObject> done = new HashSet<>(), onPath = new HashSet<>();
        List<JGoObject[]> edges = mNetwork.getEdges();
        for (JGoObject n : nodes)
            dfs(n, edges, done, onPath, succ, pred);
        Map<JGoObject, Integer> layer = new HashMap<>();
        for (JGoObject n : nodes)
            layerOf(n, pred, layer);
        int maxLayer = 0;
        for (int l : layer.values())
            maxLayer = Math.max(maxLayer, l);
        List<List<JGoObject>> layers = new ArrayList<>();
        for (int i = 0; i <= maxLayer; i++)
            layers.add(new ArrayList<>());
        for (JGoObject n : nodes)
            layers.get(layer.get(n)).add(n);
        Map<JGoObject, Double> pos = new HashMap<>();
        for (List<JGoObject> l : layers)
            for (int i = 0; i < l.size(); i++)
                pos.put(l.get(i), (double) i);
        for (int it = 0; it < mIterations; it++) {
            for (int i = 1; i < layers.size(); i++) {
                List<JGoObject> l = layers.get(i);
                Map<JGoObject, Double> bary = new HashMap<>();
                for (JGoObject n : l) {
                    double sum = 0;
                    for (JGoObject p : pred.get(n))
                        sum += pos.get(p);
                    bary.put(n, pred.get(n).isEmpty() ? pos.get(n) : sum / pred.get(n).size());
                }
                l.sort((a, b) -> Double.compare(bary.get(a), bary.get(b)));
                for (int k = 0; k < l.size(); k++)
                    pos.put(l.get(k), (double) k);
            }
        }
        place(layers);
        for (JGoLink link : mNetwork.getLinks())
            link.updateLabel();
    }

    private void dfs(JGoObject n, List<JGoObject[]> edges, Set<JGoObject> done, Set<JGoObject> onPath,
                     Map<JGoObject, List<JGoObject>> succ, Map<JGoObject, List<JGoObject>> pred) {
        if (done.contains(n))
            return;
        onPath.add(n);
        for (JGoObject[] e : edges) {
            if (e[0] != n || e[0] == e[1] || onPath.contains(e[1]))
                continue;
            if (!succ.get(n).contains(e[1])) {
                succ.get(n).add(e[1]);
                pred.get(e[1]).add(n);
            }
            dfs(e[1], edges, done, onPath, succ, pred);
        }
        onPath.remove(n);
        done.add(n);
    }

    private int layerOf(JGoObject n, Map<JGoObject, List<JGoObject>> pred, Map<JGoObject, Integer> layer) {
        Integer l = layer.get(n);
        if (l != null)
            return l;
        int max = -1;
        for (JGoObject p : pred.get(n))
            max = Math.max(max, layerOf(p, pred, layer));
        layer.put(n, max + 1);
        return max + 1;
    }

    private void place(List<List<JGoObject>> layers) {
        boolean horizontal = mDirection == LEFT || mDirection == RIGHT;
        int along = 10;
        List<Integer> starts = new ArrayList<>();
        for (List<JGoObject> l : layers) {
            starts.add(along);
            int depth = 0;
            for (JGoObject n : l)
                depth = Math.max(depth, horizontal ? n.getWidth() : n.getHeight());
            along += depth + mLayerSpacing;
        }
        int total = along - mLayerSpacing;
        for (int i = 0; i < layers.size(); i++) {
            int across = 10;
            for (JGoObject n : layers.get(i)) {
                int a = starts.get(i);
                if (mDirection == UP || mDirection == LEFT)
                    a = total - a - (horizontal ? n.getWidth() : n.getHeight()) + 10;
                if (horizontal)
                    n.setBoundingRect(a, across, n.getWidth(), n.getHeight());
                else
                    n.setBoundingRect(across, a, n.getWidth(), n.getHeight());
                across += (horizontal ? n.getHeight() : n.getWidth()) + mColumnSpacing;
            }
        }
    }
}
