# Monte Carlo: the distribution of a criteria's value over random draws of its basic criteria.
# In the folder given as argument, reads params.csv (title, axis) and mc-input.csv (a column per
# basic criteria holding its drawn scale position, then the criteria's scale position and value;
# a row per draw), and writes mc-distribution.csv and mc-distribution.png.
setwd(commandArgs(trailingOnly = TRUE)[1])
source("common.R")

input <- read("mc-input.csv")
y <- input[[ncol(input) - 1]]
label <- input[[ncol(input)]]
# the values in scale order
count <- table(factor(label, levels = unique(label[order(y)])))
result <- data.frame(value = names(count), count = as.vector(count),
                     share = round(as.vector(count) / nrow(input), 4))
write.table(result, "mc-distribution.csv", sep = ";", quote = FALSE, row.names = FALSE, fileEncoding = "UTF-8")

png("mc-distribution.png", width = 640, height = 420, type = "cairo")
barplot(result$share, names.arg = result$value, ylim = c(0, 1), col = "darkseagreen",
        main = param("title"), cex.main = 1, ylab = param("axis"))
invisible(dev.off())
cat(nrow(input), "draws, mean scale position", round(mean(y, na.rm = TRUE), 3), "\n")
print(result, row.names = FALSE)
